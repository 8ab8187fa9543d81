/*
 * Reports error code 1300201 for copyFile through fail, then complete; either callback may be null
 * and is then skipped.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileAssetWriteFailAction(private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val errno: FileSystemManagerFailImpl = FileSystemManagerFailImpl(1300201)
        options.fail?.invoke(errno)
        options.complete?.invoke(errno)
    }
}
