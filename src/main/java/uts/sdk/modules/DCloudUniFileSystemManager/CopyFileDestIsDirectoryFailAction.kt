/*
 * Reports error code 1300021 for copyFile, calling fail before complete with the same error.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileDestIsDirectoryFailAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val err = FileSystemManagerFailImpl(1300021)
        options.fail?.invoke(err);
        options.complete?.invoke(err)
    }
}
