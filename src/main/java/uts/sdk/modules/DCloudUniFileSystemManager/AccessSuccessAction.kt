/*
 * Reports access success: one result with message access:ok goes to success, then to complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class AccessSuccessAction (private val options: AccessOptions) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        var res = FileManagerSuccessResult("access:ok")
        options.success?.invoke(res)
        options.complete?.invoke(res)
    }
}
