/*
 * Fails an unzip with error 1300013; fail runs before complete, and either may be null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class UnzipNotSandboxPath(private val options: UnzipFileOptions) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		val err = FileSystemManagerFailImpl(1300013)
		options.fail?.invoke(err)
		options.complete?.invoke(err)
	}
}
