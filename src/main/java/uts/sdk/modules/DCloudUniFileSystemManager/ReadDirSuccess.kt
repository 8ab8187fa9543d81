/*
 * Delivers a readDir result. The object held in successRef at call time goes to success and then
 * to complete, so both callbacks receive the same instance.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

internal class ReadDirSuccess : Function1<Any?, Unit> {
	private var options: ReadDirOptions
	private var successRef: Ref.ObjectRef<ReadDirSuccessResult>

	constructor(options: ReadDirOptions, successRef: Ref.ObjectRef<ReadDirSuccessResult>) {
		this.options = options
		this.successRef = successRef
	}
	override operator fun invoke(value: Any?) {
		this.options.success?.invoke(
			this.successRef.element
		)
		this.options.complete?.invoke(
			this.successRef.element
		)
	}
}
