/*
 * Reports error code 1300201 for copyFile, invoking fail and then complete with a single error
 * object.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileCopyFailAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val err = FileSystemManagerFailImpl(1300201)
        options.fail?.invoke(err);
        options.complete?.invoke(err)
    }
}
