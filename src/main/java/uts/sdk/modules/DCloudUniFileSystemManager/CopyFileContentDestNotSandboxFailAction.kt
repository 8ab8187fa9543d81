/*
 * Reports error code 1300013 for copyFile, giving the same error object to fail and then to
 * complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileContentDestNotSandboxFailAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val err: FileSystemManagerFailImpl = FileSystemManagerFailImpl(1300013);
        options.fail?.invoke(err);
        options.complete?.invoke(err)
    }
}
