/*
 * Answers a getFileInfo call with failure 1300022, invoking fail then complete with one error; the
 * argument goes unused.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class GetFileInfoUnsupportedDigestAction(private val options:GetFileInfoOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val err = FileSystemManagerFailImpl(1300022)
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}
