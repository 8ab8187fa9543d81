/*
 * Reports a missing parent in non-recursive mode with error 1300002, passed to fail and then
 * complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirNoParentFailAction (
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300002);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
