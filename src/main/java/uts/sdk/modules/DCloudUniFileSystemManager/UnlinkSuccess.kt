/*
 * Builds an unlink:ok result and hands it to the success callback, then to complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class UnlinkSuccess(
	private val options: UnLinkOptions
) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		val success = FileManagerSuccessResult("unlink:ok");
		options.success?.invoke(success);
		options.complete?.invoke(success);
	}
}
