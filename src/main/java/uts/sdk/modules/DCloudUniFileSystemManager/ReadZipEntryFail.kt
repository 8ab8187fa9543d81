/*
 * Turns an incoming failure into a new failure object that carries only its errCode, then passes
 * it to the request's fail and complete callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class ReadZipEntryFail : Function1<IFileSystemManagerFail, Unit> {

	private var options: ReadZipEntryOptions

	constructor(options: ReadZipEntryOptions) {
		this.options = options
	}
	override operator fun invoke(res: IFileSystemManagerFail) {
		val err = FileSystemManagerFailImpl(res.errCode)
		this.options.fail?.invoke(
			err
		)
		this.options.complete?.invoke(
			err
		)
	}
}
