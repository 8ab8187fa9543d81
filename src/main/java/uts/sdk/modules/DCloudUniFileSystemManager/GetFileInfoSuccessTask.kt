/*
 * Builds a GetFileInfoSuccessResult with message getFileInfo:ok from the values held in sign and
 * fileLen, read only when the task runs, and passes it to success then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

internal class GetFileInfoSuccessTask(private val options:GetFileInfoOptions,private val sign:Ref.ObjectRef<String>,private val fileLen:Ref.LongRef):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        val result = GetFileInfoSuccessResult(sign.element, fileLen.element, "getFileInfo:ok")
        options.success?.invoke(result)
        options.complete?.invoke(result)
    }
}
