/*
 * Answers the access call: the option path is made absolute, and exactly one of three result
 * actions is queued asynchronously on the dispatcher held in the shared reference.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.jvm.internal.Ref

internal class AccessAction (private val options: AccessOptions, private val currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        var realPath = UTSAndroid.convert2AbsFullPath(options.path)
        var file = File(realPath)
        // The sandbox test runs before the existence test, so a missing path outside the sandbox
        // reports 1300013 rather than 1300002.
        if (!isSandyBoxPath(realPath, true)) {
            currentDispatcher.element.async(AccessNotSandboxFailAction(options))
            return
        }
        if (!file.exists()) {
            currentDispatcher.element.async(AccessNotExistsFailAction(options))
            return
        }
        currentDispatcher.element.async(AccessSuccessAction(options))
    }
}
