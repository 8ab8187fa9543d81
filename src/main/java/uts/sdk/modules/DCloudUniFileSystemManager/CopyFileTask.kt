package uts.sdk.modules.DCloudUniFileSystemManager

import android.net.Uri
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.substring
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.jvm.internal.Ref

internal class CopyFileTask(private val options:CopyFileOptions,private val currentDispatcher:Ref.ObjectRef<UTSTaskDispatcher?>,private val manager:AndroidFileSystemManager):Function1<Any?, Unit> {
    override fun invoke(value:Any?) {
        // The prefix tests below run on the converted absolute path, not on srcPath as given.
        val filePath = UTSAndroid.convert2AbsFullPath(options.srcPath)
        if (filePath.startsWith("/android_asset/")) {
            // Any exception from opening or reading the asset is kept here and leads to the
            // read-fail action below, so the destination is never touched in that case.
            var ioException:Exception? = null
            var byteArray:ByteArray = byteArrayOf()
            try {
                // strip the "/android_asset/" prefix to get the asset name
                val assetStream = UTSAndroid.getAppContext()!!.getResources().getAssets().open(filePath.substring(15))
                val includeFileByteLength = assetStream.available()
                byteArray = ByteArray(includeFileByteLength)
                assetStream.read(byteArray)
            } catch (e:Exception) {
                ioException = e
            }
            if (ioException != null) {
                currentDispatcher.element!!.async(CopyFileAssetReadFailAction(options), null)
                return
            }
            val newFilePath = UTSAndroid.convert2AbsFullPath(options.destPath)
            // The destination is checked with the flag false, while the plain-file source in the
            // last branch is checked with true.
            if (!isSandyBoxPath(newFilePath, false)) {
                currentDispatcher.element!!.async(CopyFileAssetDestNotSandboxFailAction(options), null)
                return
            }
            val newFile = File(newFilePath)
            // Only an existing directory is refused; a missing path or an existing file goes on,
            // and writeBytes replaces that file's contents.
            if (newFile.exists() && newFile.isDirectory) {
                currentDispatcher.element!!.async(CopyFileAssetDestIsDirectoryFailAction(options), null)
                return
            }
            if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                newFile.getParentFile()?.mkdirs()
            }
            newFile.writeBytes(byteArray)
            // The write counts as successful only if the file exists afterwards.
            if (!newFile.exists()) {
                currentDispatcher.element!!.async(CopyFileAssetWriteFailAction(options), null)
                return
            }
            currentDispatcher.element!!.async(CopyFileAssetSuccessAction(options), null)
        } else if (filePath.startsWith("content://")) {
            // Destination checks come before the URI is read, so a bad destination fails without
            // reading the content.
            val newFilePath = UTSAndroid.convert2AbsFullPath(options.destPath)
            if (!isSandyBoxPath(newFilePath, false)) {
                currentDispatcher.element!!.async(CopyFileContentDestNotSandboxFailAction(options), null)
                return
            }
            val newFile = File(newFilePath)
            if (newFile.exists() && newFile.isDirectory) {
                currentDispatcher.element!!.async(CopyFileContentDestIsDirectoryFailAction(options), null)
                return
            }
            if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                newFile.getParentFile()?.mkdirs()
            }
            val tempData = manager.readFileUtil.readContentUriAsByteArray(UTSAndroid.getAppContext()!!, Uri.parse(filePath))
            // A null from readContentUriAsByteArray is reported as a read failure; parent
            // directories made above are left in place.
            if (tempData == null) {
                currentDispatcher.element!!.async(CopyFileContentReadFailAction(options))
                return
            }
            newFile.writeBytes(tempData)
            currentDispatcher.element!!.async(CopyFileContentSuccessAction(options))
        } else {
            // Only this branch validates the source itself, first with the sandbox check and then
            // by existence.
            if (!isSandyBoxPath(filePath, true)) {
                currentDispatcher.element!!.async(CopyFileSrcNotSandboxFailAction(options), null)
                return
            }
            val targetFile = File(filePath)
            if (!targetFile.exists()) {
                currentDispatcher.element!!.async(CopyFileSrcNotExistsFailAction(options), null)
                return
            }
            val newFilePath = UTSAndroid.convert2AbsFullPath(options.destPath)
            if (!isSandyBoxPath(newFilePath, false)) {
                currentDispatcher.element!!.async(CopyFileDestNotSandboxFailAction(options), null)
                return
            }
            val newFile = File(newFilePath)
            if (newFile.exists() && newFile.isDirectory) {
                currentDispatcher.element!!.async(CopyFileDestIsDirectoryFailAction(options), null)
                return
            }
            if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                newFile.getParentFile()?.mkdirs()
            }
            // With overwrite set to true, copyTo replaces an existing destination file; the file
            // it returns is then checked for existence.
            val copyRetFile = targetFile.copyTo(newFile, true)
            if (!copyRetFile.exists()) {
                currentDispatcher.element!!.async(CopyFileCopyFailAction(options))
                return
            }
            currentDispatcher.element!!.async(CopyFileSuccessAction(options))
        }
    }
}
