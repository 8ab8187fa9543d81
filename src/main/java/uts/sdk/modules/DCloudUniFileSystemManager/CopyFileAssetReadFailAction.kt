/*
 * Reports error code 1300201 for copyFile via fail, then complete; the asset write failure uses
 * the same code.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileAssetReadFailAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val err: FileSystemManagerFailImpl = FileSystemManagerFailImpl(1300201)
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}
