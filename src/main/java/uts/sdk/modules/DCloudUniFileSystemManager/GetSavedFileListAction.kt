/*
 * Lists every regular file under the folder built from CACHE_PATH plus
 * FILE_SYSTEM_MANAGER_SAVE_PATH and reports the list through the caller's dispatcher. Each path is
 * converted with convertRealPathToUniPath, and the list goes to the success action in a Ref
 * holder.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.jvm.internal.Ref

internal class GetSavedFileListAction(private val currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher?>, private val options: GetSavedFileListOptions) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val filePath = UTSAndroid.convert2AbsFullPath(getEnv().CACHE_PATH + FILE_SYSTEM_MANAGER_SAVE_PATH);
        var targetFile = File(filePath)
        // A missing folder and a path that is a plain file both end in the fail action.
        if (targetFile.exists() && targetFile.isDirectory()) {
            val res: UTSArray<String> = UTSArray<String>()
            // walk is top-down and also yields the root and every subdirectory; the isDirectory
            // check keeps only files.
            for (file in targetFile.walk().onEnter(SavedFileDirectoryFilter)) {
                if (!file.isDirectory()) {
                    res.add(convertRealPathToUniPath(file.path));
                }
            }
            val success = Ref.ObjectRef<GetSavedFileListResult>()
            success.element = GetSavedFileListResult(UTSArray.fromNative(res));
            currentDispatcher.element!!.async(GetSavedFileListSuccessAction(
                options, 
                success
            ))
        } else {
            currentDispatcher.element!!.async(GetSavedFileListFailAction(options))
        }
    }
}
