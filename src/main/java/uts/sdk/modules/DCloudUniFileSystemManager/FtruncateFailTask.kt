/*
 * Reports an ftruncate failure by passing a FileSystemManagerFailImpl with code 1300009 to fail
 * and then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class FtruncateFailTask(private val options:FTruncateFileOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val invalidFD = FileSystemManagerFailImpl(1300009)
        options.fail?.invoke(invalidFD)
        options.complete?.invoke(invalidFD)
    }
}
