/*
 * Reports copyFile success: a copyFile:ok result is passed to success, then to complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileSuccessAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val result = FileManagerSuccessResult("copyFile:ok")
        options.success?.invoke(result);
        options.complete?.invoke(result)
    }
}
