/*
 * Delivers the prepared truncate result to the success callback, then to complete; null callbacks
 * are skipped.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class TruncateSuccess(private val options : TruncateFileOptions, private val result: FileManagerSuccessResult) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		options.success?.invoke(result)
		options.complete?.invoke(result)
	}
}
