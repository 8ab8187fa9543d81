/*
 * Queued by the compressed-file read task when the path is missing or is a directory; passes one
 * failure with code 1300002 to fail, then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class ReadCompressedFileFail1300002 : Function1<Any?, Unit> {
	private var options: ReadCompressedFileOptions

	constructor(options: ReadCompressedFileOptions) {
		this.options = options
	}
	override operator fun invoke(value: Any?) {
		val res = FileSystemManagerFailImpl(1300002)
		this.options.fail?.invoke(
			res
		)
		this.options.complete?.invoke(
			res
		)
	}
}
