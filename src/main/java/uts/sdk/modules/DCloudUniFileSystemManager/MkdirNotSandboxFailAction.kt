/*
 * Reports a dirPath that isSandyBoxPath rejects with error 1300013, passed to fail and then
 * complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirNotSandboxFailAction (
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300013);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
