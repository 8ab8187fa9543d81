/*
 * Answers a getFileInfo call with failure 1300002, invoking fail then complete with one error; the
 * argument goes unused.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class GetFileInfoNotExistsAction(private val options:GetFileInfoOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val err = FileSystemManagerFailImpl(1300002)
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}
