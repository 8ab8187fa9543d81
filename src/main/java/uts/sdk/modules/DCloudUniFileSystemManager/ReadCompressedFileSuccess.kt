/*
 * Delivers a decoded result on the dispatcher the task posts to. The object held in successRef at
 * call time goes to success and then to complete, so both get the data the task wrote before
 * posting.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

internal class ReadCompressedFileSuccess : Function1<Any?, Unit> {
	private var options: ReadCompressedFileOptions
	private var successRef: Ref.ObjectRef<ReadCompressedFileResult>

	constructor(options: ReadCompressedFileOptions, successRef: Ref.ObjectRef<ReadCompressedFileResult>) {
		this.options = options
		this.successRef = successRef
	}
	override operator fun invoke(value: Any?) {
		this.options.success?.invoke(this.successRef.element)
		this.options.complete?.invoke(this.successRef.element)
	}
}
