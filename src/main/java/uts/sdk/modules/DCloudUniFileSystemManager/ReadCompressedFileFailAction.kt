/*
 * Builds error 1300002 and passes that one object to fail, then to complete; either callback may
 * be absent.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class ReadCompressedFileFailAction(private val options: ReadCompressedFileOptions): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300002)
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}
