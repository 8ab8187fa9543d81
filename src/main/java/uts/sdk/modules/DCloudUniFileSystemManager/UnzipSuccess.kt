/*
 * Forwards the caller-built unzip result unchanged to success, then to complete; null callbacks
 * are skipped.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class UnzipSuccess(private val options: UnzipFileOptions, private val ret: FileManagerSuccessResult) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		options.success?.invoke(ret)
		options.complete?.invoke(ret)
	}
}
