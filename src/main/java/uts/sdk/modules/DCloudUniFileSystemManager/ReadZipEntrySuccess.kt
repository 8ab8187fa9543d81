package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

/**
 * Hands the same EntriesResult to success and then complete, read from the shared ref when run.
 */
internal class ReadZipEntrySuccess : Function1<Any?, Unit> {
	private var options: ReadZipEntryOptions
	private var successRef: Ref.ObjectRef<EntriesResult>

	constructor(options: ReadZipEntryOptions, successRef: Ref.ObjectRef<EntriesResult>) {
		this.options = options
		this.successRef = successRef
	}
	override operator fun invoke(value: Any?) {
		this.options.success?.invoke(this.successRef.element)
		this.options.complete?.invoke(this.successRef.element)
	}
}
