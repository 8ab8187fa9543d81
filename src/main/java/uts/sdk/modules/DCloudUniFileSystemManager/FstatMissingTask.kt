/*
 * Reports an fstat on an unknown descriptor by passing a FileSystemManagerFailImpl with code
 * 1300009 to fail, then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class FstatMissingTask(private val options:FStatOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val invalidFD = FileSystemManagerFailImpl(1300009)
        options.fail?.invoke(invalidFD)
        options.complete?.invoke(invalidFD)
    }
}
