/*
 * Reports an unlink path rejected by the sandbox check, sending error 1300013 to fail, then
 * complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class UnlinkNotSandboxFailure(private val options: UnLinkOptions) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		val err = FileSystemManagerFailImpl(1300013);
		options.fail?.invoke(err);
		options.complete?.invoke(err);
	}
}
