/*
 * Reports an already existing path with error 1301005, passed to fail and then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirExistsFailAction (
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1301005);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
