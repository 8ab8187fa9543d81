/*
 * Looks up options.fd in manager.fileDesUtil.openMap. An unknown descriptor posts FstatMissingTask
 * to the dispatcher; otherwise the mapped File's stats from wrapStats are wrapped in
 * FStatSuccessResult and passed to success, then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.jvm.internal.Ref

internal class FstatOpenTask(private val manager:AndroidFileSystemManager,private val options:FStatOptions,private val currentDispatcher:Ref.ObjectRef<UTSTaskDispatcher?>):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        if (!manager.fileDesUtil.openMap.has(options.fd)) {
            currentDispatcher.element!!.async(FstatMissingTask(options), null)
            return
        }
        val file:File = manager.fileDesUtil.openMap.get(options.fd)!!
        val sucRet = FStatSuccessResult(wrapStats(file))
        options.success?.invoke(sucRet)
        options.complete?.invoke(sucRet)
    }
}
