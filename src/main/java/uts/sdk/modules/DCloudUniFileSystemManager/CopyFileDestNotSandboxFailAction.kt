/*
 * Reports error code 1300013 for copyFile; fail receives the error first, and complete receives it
 * afterwards.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class CopyFileDestNotSandboxFailAction (private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val err = FileSystemManagerFailImpl(1300013)
        options.fail?.invoke(err);
        options.complete?.invoke(err)
    }
}
