/*
 * Creates the directory named by dirPath and dispatches exactly one success or fail action per
 * call. The checks run in order: empty path, sandbox, already exists. After that, recursive
 * chooses between mkdir, which needs an existing parent, and mkdirs.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.jvm.internal.Ref

internal class MkdirAction (
    private val options: MkDirOptions,
    private val currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher?>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The empty check runs before path conversion, so an empty dirPath never reaches
        // isSandyBoxPath.
        if (options.dirPath.length == 0) {
            currentDispatcher.element!!.async(MkdirEmptyPathFailAction(options))
            return
        }
        val filePath = UTSAndroid.convert2AbsFullPath(options.dirPath)
        if (!isSandyBoxPath(filePath, false)) {
            currentDispatcher.element!!.async(MkdirNotSandboxFailAction(options))
            return
        }
        var targetFile = File(filePath)
        // An existing file at the path fails here too, not only an existing directory.
        if (targetFile.exists()) {
            currentDispatcher.element!!.async(MkdirExistsFailAction(options))
            return
        }
        if (!options.recursive) {
            // A null parent, for a path with no parent part, does not equal true and goes to the
            // no-parent failure.
            if (targetFile.getParentFile()?.exists() == true) {
                val mkRet = targetFile.mkdir()
                if (!mkRet) {
                    currentDispatcher.element!!.async(MkdirFailedAction(options))
                    return
                }
                currentDispatcher.element!!.async(MkdirSuccessAction(options))
                return
            } else {
                currentDispatcher.element!!.async(MkdirNoParentFailAction(options))
                return
            }
        }
        // mkdirs creates missing ancestors: for a/b/c with only a present, it creates b and c.
        val mkRet = targetFile.mkdirs()
        if (!mkRet) {
            currentDispatcher.element!!.async(MkdirsFailedAction(options))
            return
        }
        currentDispatcher.element!!.async(MkdirSuccessAction(options))
    }
}
