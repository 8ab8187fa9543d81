/*
 * Reports a false return from mkdirs during recursive creation with error 1300201, passed to fail
 * and then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirsFailedAction(
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300201);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
