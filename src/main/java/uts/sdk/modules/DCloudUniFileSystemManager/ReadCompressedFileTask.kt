/*
 * Reads a compressed file and reports the outcome by posting one callback object to the dispatcher
 * held in currentDispatcher. The path is first made absolute. Paths under /android_asset/ are
 * opened from the app's assets and all other paths from the file system. Only "br" is accepted,
 * and the whole stream is Brotli-decoded into a UTF-8 string. invoke never calls success, fail or
 * complete itself.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref
import org.brotli.dec.BrotliInputStream

/**
 * 解压文件内容
 */
internal class ReadCompressedFileTask : Function1<Any?, Unit> {
	private var options: ReadCompressedFileOptions
	private var currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>

	constructor(options: ReadCompressedFileOptions, currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>) {
		this.options = options
		this.currentDispatcher = currentDispatcher
	}
	override operator fun invoke(value: Any?) {
		val success = Ref.ObjectRef<ReadCompressedFileResult>()
		// Starts with empty data, which is replaced only after a successful decode.
		success.element = ReadCompressedFileResult("")
		var input: InputStream? = null
		var filePath = UTSAndroid.convert2AbsFullPath(this.options.filePath)
		if (filePath.startsWith("/android_asset/")) {
			try {
				// Drops the 15-character "/android_asset/" prefix, so "/android_asset/a/b.br"
				// becomes "a/b.br".
				val fileEntry = filePath.substring(15)
				input = UTSAndroid.getAppContext()!!.resources.getAssets().open(fileEntry)
			} catch (th: Exception) {
				this.currentDispatcher.element.async(ReadCompressedFileFailAction(this.options))
				return
			}
			// For assets the algorithm is checked only after the stream is opened, so that stream
			// must be closed before returning.
			if (this.options.compressionAlgorithm != "br") {
				input.close()
				this.currentDispatcher.element.async(ReadCompressedFileFail1301111(this.options))
				return
			}
		} else {
			val file = File(filePath)
			// Missing paths and directories both map to 1300002, and this check runs before the
			// algorithm check, so a bad path is reported ahead of a bad algorithm.
			if (!file.exists()|| file.isDirectory()) {
				this.currentDispatcher.element.async(ReadCompressedFileFail1300002(this.options))
				return
			}
			if (this.options.compressionAlgorithm != "br") {
				// 已知仅支持br压缩算法
				this.currentDispatcher.element.async(ReadCompressedFileFail1301111(this.options))
				return
			}
			// The stream is opened only after both checks pass, so the early returns above have
			// nothing to close.
			input = FileInputStream(file)
		}
		try {
			val brotli = BrotliInputStream(input)
			// readBytes holds the entire decoded content in memory before it is turned into a
			// string.
			success.element.data = brotli.readBytes().toString(Charsets.UTF_8)
			brotli.close()
		} catch (th: Exception) {
			// compressionAlgorithm error
			input?.close()
			// Any exception while decoding becomes 1300201, and only the raw stream is closed
			// here.
			this.currentDispatcher.element.async(ReadCompressedFileFail1300201(this.options))
			return
		}
		// success is passed by reference, so the posted callback reads the data set above.
		this.currentDispatcher.element.async(ReadCompressedFileSuccess(this.options, success))
	}
}
