/*
 * Starts an fstat by posting FstatOpenTask to the dispatcher held in currentDispatcher, which must
 * be non-null, so the descriptor lookup runs as its own task.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.task.UTSTaskDispatcher
import kotlin.jvm.internal.Ref

internal class FstatTask(private val currentDispatcher:Ref.ObjectRef<UTSTaskDispatcher?>,private val manager:AndroidFileSystemManager,private val options:FStatOptions):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        currentDispatcher.element!!.async(FstatOpenTask(manager, options, currentDispatcher), null)
    }
}
