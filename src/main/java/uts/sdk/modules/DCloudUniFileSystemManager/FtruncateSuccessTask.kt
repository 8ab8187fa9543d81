/*
 * Passes the success result held in the shared reference to success and then complete; the
 * reference is read only when the task runs.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

internal class FtruncateSuccessTask(private val options:FTruncateFileOptions,private val successResult:Ref.ObjectRef<FileManagerSuccessResult>):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        options.success?.invoke(successResult.element)
        options.complete?.invoke(successResult.element)
    }
}
