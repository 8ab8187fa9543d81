package uts.sdk.modules.DCloudUniFileSystemManager

/**
 * Reports code 1300013 for a getFileInfo failure. fail always runs before complete.
 */
internal class GetFileInfoFailTask1(private val options:GetFileInfoOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val invalidSignatureAlgorithm = FileSystemManagerFailImpl(1300013)
        options.fail?.invoke(invalidSignatureAlgorithm)
        options.complete?.invoke(invalidSignatureAlgorithm)
    }
}
