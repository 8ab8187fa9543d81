package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.substring
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref

/**
 * Unzips a zip file into options.targetPath and reports exactly one outcome through
 * currentDispatcher, so every early exit must post its error before returning.
 */
internal class AndroidFileSystemManagerUnzipTask(
    val options: UnzipFileOptions,
    val zipFilePath: Ref.ObjectRef<String>,
    val currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        var fis: InputStream
        val targetPath = UTSAndroid.convert2AbsFullPath(options.targetPath)

        // Asset paths skip the sandbox and target checks because they are read from the app
        // package, not the file system.
        if (zipFilePath.element.startsWith("/android_asset/")) {
            try {
                // Index 15 is the length of "/android_asset/", so the remainder is the asset name
                // relative to the assets root.
                val assetName = zipFilePath.element.substring(15)
                fis = UTSAndroid.getAppContext()!!.getResources().getAssets().open(assetName)
            } catch (e: Exception) {
                currentDispatcher.element.async(UnzipAssetError(options), null)
                return
            }
        } else {
            if (!isSandyBoxPath(zipFilePath.element, true)) {
                currentDispatcher.element.async(UnzipNotSandboxPath(options), null)
                return
            }
            val zipFile = File(zipFilePath.element)
            if (!zipFile.exists()) {
                currentDispatcher.element.async(UnzipZipMissing(options), null)
                return
            }
            if (!isSandyBoxPath(targetPath, true)) {
                currentDispatcher.element.async(UnzipTargetNotSandboxPath(options), null)
                return
            }
            val targetDir = File(targetPath)
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                currentDispatcher.element.async(UnzipTargetNotDirectory(options), null)
                return
            }
            fis = FileInputStream(zipFile)
        }
        try {
            val zis = ZipInputStream(BufferedInputStream(fis))
            var ze: ZipEntry?
            val buffer = ByteArray(1024)
            // The trailing separator keeps a sibling such as "/data/outX" from passing the prefix
            // test for "/data/out".
            val targetRoot = File(targetPath).canonicalPath + File.separator
            // Entries are read in stream order and each is handled fully before the next
            // getNextEntry call.
            while (zis.getNextEntry().also({ ze = it }) != null) {
                val filename = ze!!.getName()

                // 跳过会解压到目标目录之外的条目（如包含 "../" 的路径）
                if (!File(targetPath + "/" + filename).canonicalPath.startsWith(targetRoot)) {
                    continue
                }

                // Directory entries only create folders; a file entry whose parent folder has no
                // entry of its own fails to open and ends the whole unzip with an error.
                if (ze!!.isDirectory()) {
                    val fmd = File(targetPath + "/" + filename)
                    fmd.mkdirs()
                    continue
                }

                if (filename.startsWith("__MACOSX")) {
                    // 过滤掉 mac zip 压缩包下的 __MACOSX 文件夹
                    continue
                }

                // An existing file with the same name is overwritten.
                val fout = FileOutputStream(targetPath + "/" + filename)

                var count = zis.read(buffer)
                while (count != -1) {
                    fout.write(buffer, 0, count)
                    count = zis.read(buffer)
                }
                fout.close()
                zis.closeEntry()
            }
            // Success is only posted after every entry is written; any exception posts the error
            // instead.
            zis.close()
            val ret = FileManagerSuccessResult("unzip:ok");
            currentDispatcher.element.async(UnzipSuccess(options, ret), null)
        } catch (e: Exception) {
            currentDispatcher.element.async(UnzipError(options), null)
            return
        }
    }
}
