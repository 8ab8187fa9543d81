/*
 * Computes a file's size and an MD5 or SHA-1 digest, then hands the outcome to a follow-up action
 * on the caller's dispatcher. The path is resolved to an absolute path and then checked in a fixed
 * order: sandbox, existence, directory, algorithm. The first failing check posts its own fail
 * action and stops. On success the file is read in 8 KB chunks through MessageDigest and the
 * digest is hex-encoded. The hex string and the file length are wrapped in Ref holders for
 * GetFileInfoSuccessTask. currentDispatcher.element must be set before invoke runs, because every
 * branch dereferences it with !!.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.jvm.internal.Ref

internal class GetFileInfoAction(
    private  val options: GetFileInfoOptions,
    private val currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher?>,
    private val manager: AndroidFileSystemManager
): Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val filePath = UTSAndroid.convert2AbsFullPath(options.filePath)
        if (!isSandyBoxPath(filePath, true)) {
            currentDispatcher.element!!.async(GetFileInfoNotSandboxAction(options))
            return
        }
        var targetFile = File(filePath)
        if(!targetFile.exists()) {
            currentDispatcher.element!!.async(GetFileInfoNotExistsAction(options))
            return
        }
        if(targetFile.isDirectory()) {
            currentDispatcher.element!!.async(GetFileInfoIsDirectoryAction(options))
            return
        }
        // A null algorithm is written back into options as "md5", so the caller's options object
        // is changed.
        if(options.digestAlgorithm == null) {
            options.digestAlgorithm = "md5"
        }
        // The check ignores case, so "SHA1" passes, but getInstance below receives the text
        // exactly as the caller gave it.
        if(options.digestAlgorithm!!.toLowerCase() != "md5" && options.digestAlgorithm!!.toLowerCase() != "sha1") {
            currentDispatcher.element!!.async(GetFileInfoUnsupportedDigestAction(options))
            return
        }
        val messageDigest = MessageDigest.getInstance(options.digestAlgorithm!!);
        val fileLen = Ref.LongRef()
        fileLen.element = targetFile.length()
        val buffer = ByteArray(8192)
        var len: Number = 0
        var fis = FileInputStream(targetFile)
        // len starts at 0 only so the loop is entered; read returns -1 at end of file, and only
        // the bytes actually read are fed to the digest.
        while (!numberEquals(len, -1)) {
           len = fis.read(buffer)
           if (!numberEquals(len, -1)) {
               messageDigest.update(buffer, 0, len.toInt())
           }
        }
        fis.close()
        val digestByte = messageDigest.digest()
        val strHexString = StringBuffer()
        // hex-encode the digest, two characters per byte
        var i: Number = 0
        while (i < digestByte.count()) {
            var hex = Integer.toHexString(0xff and  digestByte[i.toInt()].toInt())
            // 0xff and widens the signed byte to 0..255: a byte of 10 gives "a", padded to "0a",
            // while -1 gives "ff".
            if (hex.length == 1) {
                strHexString.append("0")
            }
            strHexString.append(hex)
            i++
        }
        val sign = Ref.ObjectRef<String>()
        sign.element = strHexString.toString()
        currentDispatcher.element!!.async(GetFileInfoSuccessTask(options, sign, fileLen))
    }
}
