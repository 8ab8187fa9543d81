/*
 * Reports a false return from mkdir with error 1300201, the same code MkdirsFailedAction uses.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirFailedAction (
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300201);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
