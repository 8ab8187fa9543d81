/*
 * Reports error code 1300013 for access, handing the same error object first to fail and then to
 * complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class AccessNotSandboxFailAction (private val options: AccessOptions) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        var err: FileSystemManagerFailImpl = FileSystemManagerFailImpl(1300013);
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}
