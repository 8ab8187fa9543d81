/*
 * Reports a readDir failure: it builds one failure object with code 1300002 and passes it to fail,
 * then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class ReadDirFail1300002 : Function1<Any?, Unit> {
	private var options: ReadDirOptions

	constructor(options: ReadDirOptions) {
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
