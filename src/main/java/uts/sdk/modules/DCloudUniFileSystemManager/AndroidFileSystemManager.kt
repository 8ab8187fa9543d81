package uts.sdk.modules.DCloudUniFileSystemManager

import android.os.ParcelFileDescriptor
import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.file.Files
import java.util.Base64
import kotlin.jvm.internal.Ref

/**
 * The FileSystemManager of Android. Each async form runs on the "io" dispatcher and answers on the
 * "main" one; each Sync form makes the same checks on the caller's thread and throws the failure.
 */
class AndroidFileSystemManager private constructor() : FileSystemManager {
	/**
	 * The one manager holds every fd that open hands out. descriptor(fd) gives null for one it
	 * does not hold.
	 */
	internal val fileDesUtil = FileDesUtil()
	internal val readFileUtil = ReadFileUtil()

	companion object {
		// The only instance, since the constructor is private, so every caller shares the same
		// open fds.
		private val manager = AndroidFileSystemManager()

		fun getManager(): AndroidFileSystemManager = manager

		// the Node flags of open, onto ParcelFileDescriptor modes; an x flag fails on a file that exists
		private val openModes = mapOf(
			"r" to ParcelFileDescriptor.MODE_READ_ONLY,
			"r+" to ParcelFileDescriptor.MODE_READ_WRITE,
			"w" to (ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE),
			"w+" to (ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE),
			"a" to (ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_APPEND),
			"a+" to (ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_APPEND)
		)
	}

	/** Runs each task at once, on the caller's thread: the Sync forms run the async forms' tasks through it. */
	private object Immediately : UTSTaskDispatcher {
		/**
		 * Because the task runs before async returns, a Sync form has seen any failure by the time
		 * it checks.
		 */
		override fun async(task: (Any?) -> Unit, param: Any?) = task(param)
	}

	private fun main(): UTSTaskDispatcher = UTSAndroid.getDispatcher("main")

	private fun io(task: (Any?) -> Unit) = UTSAndroid.getDispatcher("io").async(task)

	/** A dispatcher in the Ref form that the tasks take. */
	@Suppress("UNCHECKED_CAST")
	private fun <T : UTSTaskDispatcher?> refOf(dispatcher: UTSTaskDispatcher): Ref.ObjectRef<T> {
		val ref = Ref.ObjectRef<T>()
		// The cast is unchecked. T is whatever Ref type the task's constructor expects.
		ref.element = dispatcher as T
		return ref
	}

	/** Runs a task with the fail callback given to it, and throws the failure that it reports. */
	private fun sync(run: (fail: (IFileSystemManagerFail) -> Unit) -> Unit) {
		var failure: IFileSystemManagerFail? = null
		// This relies on run reporting before it returns, which holds only for tasks given
		// Immediately. If fail fires twice, the last failure is thrown.
		run { failure = it }
		failure?.let { throw it as FileSystemManagerFailImpl }
	}

	/** Runs a Sync form on the "io" dispatcher and answers on the "main" one. */
	private fun <R : Any> answer(success: ((R) -> Unit)?, fail: ((IFileSystemManagerFail) -> Unit)?, complete: ((Any) -> Unit)?, work: () -> R) {
		val main = main()
		io {
			try {
				val result = work()
				main.async({
					// success and then complete get the same result object.
					success?.invoke(result)
					complete?.invoke(result)
				})
			} catch (err: FileSystemManagerFailImpl) {
				main.async({
					fail?.invoke(err)
					complete?.invoke(err)
				})
			}
		}
	}

	/** The file at a path, after the checks that reading and writing share. */
	private fun checkedFile(filePath: String, onlyRead: Boolean, mustExist: Boolean): File {
		val realPath = UTSAndroid.convert2AbsFullPath(filePath)
		// The sandbox check comes before any existence check, so a path outside it fails 1300013
		// whether or not it exists.
		if (!isSandyBoxPath(realPath, onlyRead)) {
			throw FileSystemManagerFailImpl(1300013)
		}
		val file = File(realPath)
		// a file to write needs the folder that it goes in
		val missing = if (mustExist) !file.exists() else file.parentFile?.isDirectory != true
		if (missing) {
			throw FileSystemManagerFailImpl(1300002)
		}
		// This runs after the existence check, so writing to a path that names a folder also fails
		// with 1300021.
		if (file.isDirectory) {
			throw FileSystemManagerFailImpl(1300021)
		}
		return file
	}

	/** String data in utf-8, or base64 decoded; ArrayBuffer data as its bytes. */
	private fun bytesOf(data: Any, encoding: String?): ByteArray {
		// The encoding is checked before the data type, so a bad encoding fails even for an
		// ArrayBuffer, which otherwise ignores it. A null encoding means utf-8 for strings.
		if (encoding != null && encoding != "utf-8" && encoding != "base64") {
			throw FileSystemManagerFailImpl(1200002)
		}
		if (data is ArrayBuffer) {
			return data.bytes
		}
		if (data !is String) {
			throw FileSystemManagerFailImpl(1200002)
		}
		if (encoding == "base64") {
			// The basic decoder throws IllegalArgumentException on text that is not base64, not a
			// FileSystemManagerFailImpl.
			return Base64.getDecoder().decode(data)
		}
		return data.toByteArray(Charsets.UTF_8)
	}

	private fun descriptorOf(fd: String): ParcelFileDescriptor = fileDesUtil.descriptor(fd) ?: throw FileSystemManagerFailImpl(1300009)

	/** The part of a buffer from offset for length bytes, or to its end when length is null. */
	private fun rangeOf(bytes: ByteArray, offset: Number?, length: Number?): ByteBuffer {
		// For an 8-byte buffer, offset 2 with no length gives 6 bytes. Offset 6 with length 4
		// needs 10, so it fails with 1300022. Fractions are cut by toInt.
		val start = offset?.toInt() ?: 0
		val count = length?.toInt() ?: (bytes.size - start)
		if (start < 0 || count < 0 || start + count > bytes.size) {
			throw FileSystemManagerFailImpl(1300022)
		}
		return ByteBuffer.wrap(bytes, start, count)
	}

	override fun access(options: AccessOptions) {
		io(AccessAction(options, refOf(main())))
	}

	override fun accessSync(path: String) = sync {
		// No success callback is given, so only a failure leaves a trace.
		AccessAction(AccessOptions(path, fail = it), refOf(Immediately)).invoke(null)
	}

	override fun appendFile(options: AppendFileOptions) = answer(options.success, options.fail, options.complete) {
		appendFileSync(options.filePath, options.data, options.encoding)
		FileManagerSuccessResult("appendFile:ok")
	}

	override fun appendFileSync(filePath: String, data: Any, encoding: String?) {
		// mustExist is true, so appendFile never creates the file.
		val file = checkedFile(filePath, false, true)
		file.appendBytes(bytesOf(data, encoding))
	}

	// An fd that is not open leaves the Ref empty, and closing nothing fails with 1300009 in CloseAction.
	private fun descriptorRef(fd: String): Ref.ObjectRef<ParcelFileDescriptor> {
		val ref = Ref.ObjectRef<ParcelFileDescriptor>()
		fileDesUtil.descriptor(fd)?.let { ref.element = it }
		return ref
	}

	// CloseAction answers itself, so it runs on the "main" dispatcher.
	override fun close(options: CloseOptions) {
		main().async(CloseAction(descriptorRef(options.fd), this, options))
	}

	override fun closeSync(options: CloseSyncOptions) = sync {
		CloseAction(descriptorRef(options.fd), this, CloseOptions(options.fd, fail = it)).invoke(null)
	}

	override fun copyFile(options: CopyFileOptions) {
		io(CopyFileTask(options, refOf(main()), this))
	}

	override fun copyFileSync(srcPath: String, destPath: String) = sync {
		CopyFileTask(CopyFileOptions(srcPath, destPath, fail = it), refOf(Immediately), this).invoke(null)
	}

	override fun fstat(options: FStatOptions) {
		io(FstatTask(refOf(main()), this, options))
	}

	override fun fstatSync(options: FStatSyncOptions): Stats {
		var stats: Stats? = null
		sync {
			FstatTask(refOf(Immediately), this, FStatOptions(options.fd, success = { result -> stats = result.stats }, fail = it)).invoke(null)
		}
		// With no failure thrown, the success callback has set stats.
		return stats!!
	}

	override fun ftruncate(options: FTruncateFileOptions) {
		val main = main()
		io {
			try {
				ftruncateSync(FTruncateFileSyncOptions(options.fd, options.length))
				val result = Ref.ObjectRef<FileManagerSuccessResult>()
				result.element = FileManagerSuccessResult("ftruncate:ok")
				main.async(FtruncateSuccessTask(options, result))
			} catch (err: FileSystemManagerFailImpl) {
				// Only options are passed on, so the code caught here does not reach the callback.
				main.async(FtruncateFailTask(options))
			}
		}
	}

	// Cuts the file, or pads it with zero bytes by writing the last one.
	override fun ftruncateSync(options: FTruncateFileSyncOptions) {
		// The stream is not closed, because closing a stream built on a FileDescriptor closes that
		// descriptor, which the fd still owns.
		val channel = FileOutputStream(descriptorOf(options.fd).fileDescriptor).channel
		try {
			val length = options.length.toLong()
			if (length < channel.size()) {
				channel.truncate(length)
			} else if (length > channel.size()) {
				// For a 4-byte file and length 10, one byte goes at position 9, so the size
				// becomes 10.
				channel.write(ByteBuffer.allocate(1), length - 1)
			}
		} catch (e: IOException) {
			throw FileSystemManagerFailImpl(1300009)
		}
	}

	override fun getFileInfo(options: GetFileInfoOptions) {
		io(GetFileInfoAction(options, refOf(main()), this))
	}

	override fun getSavedFileList(options: GetSavedFileListOptions) {
		io(GetSavedFileListAction(refOf(main()), options))
	}

	override fun mkdir(options: MkDirOptions) {
		io(MkdirAction(options, refOf(main())))
	}

	override fun mkdirSync(dirPath: String, recursive: Boolean) = sync {
		MkdirAction(MkDirOptions(dirPath, recursive, fail = it), refOf(Immediately)).invoke(null)
	}

	override fun open(options: OpenFileOptions) = answer(options.success, options.fail, options.complete) {
		OpenFileSuccessResult(openSync(OpenFileSyncOptions(options.filePath, options.flag)), "open:ok")
	}

	override fun openSync(options: OpenFileSyncOptions): String {
		// wx, wx+, ax and ax+ open as w, w+, a and a+
		val exclusive = Regex("[wa]x\\+?").matches(options.flag)
		val mode = openModes[if (exclusive) options.flag.replace("x", "") else options.flag] ?: throw FileSystemManagerFailImpl(1302003)
		// Only exactly "r" counts as reading. Both r flags need the file itself, while w and a
		// need only its folder.
		val file = checkedFile(options.filePath, options.flag == "r", options.flag.startsWith("r"))
		// A folder path has already failed with 1300021 in checkedFile, so this sees only files.
		if (exclusive && file.exists()) {
			throw FileSystemManagerFailImpl(1301005)
		}
		return fileDesUtil.open(file, mode)
	}

	override fun readFile(options: ReadFileOptions) = answer(options.success, options.fail, options.complete) {
		ReadFileSuccessResult(readFileSync(options.filePath, options.encoding))
	}

	override fun readFileSync(filePath: String, encoding: String?): Any {
		val file = checkedFile(filePath, true, true)
		// Any other encoding falls through to the 1200002 below.
		when (encoding) {
			null -> return ArrayBuffer(file.readBytes())
			"utf-8" -> return file.readText(Charsets.UTF_8)
			"base64" -> return Base64.getEncoder().encodeToString(file.readBytes())
		}
		throw FileSystemManagerFailImpl(1200002)
	}

	override fun read(option: ReadOption) = answer(option.success, option.fail, option.complete) {
		val result = readSync(ReadSyncOption(option.arrayBuffer, option.fd, option.length, option.offset, option.position))
		ReadSuccessCallbackResult(result.arrayBuffer, result.bytesRead, "read:ok")
	}

	// With no position it reads from the descriptor's own position, and moves it on.
	override fun readSync(option: ReadSyncOption): ReadResult {
		// The stream is left open for the same reason as in ftruncateSync.
		val channel = FileInputStream(descriptorOf(option.fd).fileDescriptor).channel
		val target = rangeOf(option.arrayBuffer.bytes, option.offset, option.length)
		try {
			val position = option.position
			// A read at a given position leaves the channel's own position where it was.
			val count = if (position == null) channel.read(target) else channel.read(target, position.toLong())
			// channel.read gives -1 at end of file, which is reported as 0 bytes read.
			return ReadResult(option.arrayBuffer, maxOf(count, 0))
		} catch (e: IOException) {
			throw FileSystemManagerFailImpl(1300009)
		}
	}

	override fun readdir(options: ReadDirOptions) {
		val main = main()
		io {
			try {
				val result = Ref.ObjectRef<ReadDirSuccessResult>()
				// readdirSync never returns null, so the !! holds.
				result.element = ReadDirSuccessResult(readdirSync(options.dirPath)!!, "readdir:ok")
				main.async(ReadDirSuccess(options, result))
			} catch (err: FileSystemManagerFailImpl) {
				// readdirSync throws only 1300013 or 1300002, so every other code is reported here
				// as 1300002.
				main.async(if (err.errCode == 1300013) ReadDirFail1300013(options) else ReadDirFail1300002(options))
			}
		}
	}

	override fun readdirSync(dirPath: String): UTSArray<String>? {
		val realPath = UTSAndroid.convert2AbsFullPath(dirPath)
		if (!isSandyBoxPath(realPath, true)) {
			throw FileSystemManagerFailImpl(1300013)
		}
		// File.list gives null both for a missing path and for a plain file, so both fail with
		// 1300002.
		val names = File(realPath).list() ?: throw FileSystemManagerFailImpl(1300002)
		return UTSArray.fromNative(names.toList())
	}

	// The archive is unzipped into a new folder under the cache root, and its entries are read there.
	override fun readZipEntry(options: ReadZipEntryOptions) {
		val cacheRoot = File(UTSAndroid.convert2AbsFullPath(getEnv().CACHE_PATH))
		val targetPath = Ref.ObjectRef<String>()
		// A new folder each call keeps two reads of the same archive apart. It is made on the
		// caller's thread, and its IOException is not caught here.
		targetPath.element = Files.createTempDirectory(cacheRoot.toPath(), "zip").toString()
		val target = Ref.ObjectRef<AndroidFileSystemManager>()
		target.element = this
		unzip(UnzipFileOptions(options.filePath, targetPath.element, success = ReadZipEntryStart(targetPath, options, target), fail = ReadZipEntryFail(options)))
	}

	override fun rmdir(options: RmDirOptions) = answer(options.success, options.fail, options.complete) {
		rmdirSync(options.dirPath, options.recursive)
		FileManagerSuccessResult("rmdir:ok")
	}

	override fun rmdirSync(dirPath: String, recursive: Boolean) {
		val realPath = UTSAndroid.convert2AbsFullPath(dirPath)
		// the roots themselves are not to be removed; they end in "/"
		if (!isSandyBoxPath(realPath, false) || isUniSystemPath(File(realPath).path + "/")) {
			throw FileSystemManagerFailImpl(1300013)
		}
		val dir = File(realPath)
		if (!dir.exists()) {
			throw FileSystemManagerFailImpl(1300002)
		}
		if (!dir.isDirectory) {
			throw FileSystemManagerFailImpl(1300016)
		}
		// dir is a folder here, so list gives an array.
		if (!recursive && dir.list()!!.isNotEmpty()) {
			throw FileSystemManagerFailImpl(1300066)
		}
		// An empty folder also goes through deleteRecursively. A false result can come after part
		// of the tree is already gone.
		if (!dir.deleteRecursively()) {
			throw FileSystemManagerFailImpl(1300201)
		}
	}

	override fun rename(options: RenameOptions) = answer(options.success, options.fail, options.complete) {
		renameSync(options.oldPath, options.newPath)
		FileManagerSuccessResult("rename:ok")
	}

	override fun renameSync(oldPath: String, newPath: String) {
		val from = File(UTSAndroid.convert2AbsFullPath(oldPath))
		val to = File(UTSAndroid.convert2AbsFullPath(newPath))
		// Both ends need write access to the sandbox.
		if (!isSandyBoxPath(from.path, false) || !isSandyBoxPath(to.path, false)) {
			throw FileSystemManagerFailImpl(1300013)
		}
		if (!from.exists()) {
			throw FileSystemManagerFailImpl(1300002)
		}
		if (!from.renameTo(to)) {
			throw FileSystemManagerFailImpl(1300201)
		}
	}

	override fun removeSavedFile(options: RemoveSavedFileOptions) = answer(options.success, options.fail, options.complete) {
		// Goes through unlinkSync, so it makes the same checks as unlink.
		unlinkSync(options.filePath)
		FileManagerSuccessResult("removeSavedFile:ok")
	}

	override fun readCompressedFile(options: ReadCompressedFileOptions) {
		io(ReadCompressedFileTask(options, refOf(main())))
	}

	override fun readCompressedFileSync(filePath: String, compressionAlgorithm: String): String {
		var data = ""
		sync {
			ReadCompressedFileTask(ReadCompressedFileOptions(filePath, compressionAlgorithm, success = { result -> data = result.data }, fail = it), refOf(Immediately)).invoke(null)
		}
		// If the task failed, sync has already thrown, so the empty default is never returned.
		return data
	}

	override fun saveFile(options: SaveFileOptions) = answer(options.success, options.fail, options.complete) {
		SaveFileSuccessResult(saveFileSync(options.tempFilePath, options.filePath), "saveFile:ok")
	}

	// With no filePath the file goes into the saved-files folder under its own name.
	override fun saveFileSync(tempFilePath: String, filePath: String?): String {
		val temp = File(UTSAndroid.convert2AbsFullPath(tempFilePath))
		// With no filePath the target is CACHE_PATH, then FILE_SYSTEM_MANAGER_SAVE_PATH, then the
		// temp file's name.
		val target = File(UTSAndroid.convert2AbsFullPath(filePath ?: (getEnv().CACHE_PATH + FILE_SYSTEM_MANAGER_SAVE_PATH + temp.name)))
		if (!isSandyBoxPath(temp.path, false) || !isSandyBoxPath(target.path, false)) {
			throw FileSystemManagerFailImpl(1300013)
		}
		if (!temp.isFile) {
			throw FileSystemManagerFailImpl(1300002)
		}
		if (filePath == null) {
			// Only the default folder is made. A given filePath needs its folder already, or
			// renameTo fails with 1300201.
			target.parentFile?.mkdirs()
		}
		// The file is moved, not copied, so the temp path is empty afterwards.
		if (!temp.renameTo(target)) {
			throw FileSystemManagerFailImpl(1300201)
		}
		return convertRealPathToUniPath(target.path)
	}

	override fun stat(options: StatOptions) = answer(options.success, options.fail, options.complete) {
		StatSuccessResult(statSync(options.path, options.recursive), "stat:ok")
	}

	// With recursive on a folder, each path under it follows, named relative to it.
	override fun statSync(path: String, recursive: Boolean): UTSArray<FileStats> {
		val realPath = UTSAndroid.convert2AbsFullPath(path)
		if (!isSandyBoxPath(realPath, true)) {
			throw FileSystemManagerFailImpl(1300013)
		}
		val file = File(realPath)
		if (!file.exists()) {
			throw FileSystemManagerFailImpl(1300002)
		}
		val stats = UTSArray<FileStats>()
		// The first entry keeps the path as given, not the absolute one.
		stats.add(FileStats(path, wrapStats(file)))
		if (recursive && file.isDirectory) {
			// walk goes top-down, and drop(1) skips the folder itself. notes holding a.txt and
			// sub/c.txt gives "a.txt", "sub", "sub/c.txt".
			file.walk().drop(1).forEach { stats.add(FileStats(it.relativeTo(file).path, wrapStats(it))) }
		}
		return stats
	}

	override fun truncate(options: TruncateFileOptions) {
		// TruncateTask takes the dispatcher itself, not a Ref.
		io(TruncateTask(options, main(), this))
	}

	override fun truncateSync(filePath: String, length: Number?) = sync {
		TruncateTask(TruncateFileOptions(filePath, length, fail = it), Immediately, this).invoke(null)
	}

	// The file keeps the first length bytes of its content, padded with zero bytes; no length means 0.
	internal fun truncatedBytes(content: String, length: Number?, file: File) {
		// Length counts bytes: "hello" with 3 keeps "hel", and "hi" with 5 adds 3 zero bytes. A
		// cut can split a multi-byte character.
		file.writeBytes(content.toByteArray(Charsets.UTF_8).copyOf(length?.toInt() ?: 0))
	}

	override fun unlink(options: UnLinkOptions) {
		// The path is made absolute on the caller's thread, before the io hop.
		io(UnlinkTask(UTSAndroid.convert2AbsFullPath(options.filePath), main(), options))
	}

	override fun unlinkSync(filePath: String) = sync {
		UnlinkTask(UTSAndroid.convert2AbsFullPath(filePath), Immediately, UnLinkOptions(filePath, fail = it)).invoke(null)
	}

	override fun unzip(options: UnzipFileOptions) {
		val zipFilePath = Ref.ObjectRef<String>()
		zipFilePath.element = UTSAndroid.convert2AbsFullPath(options.zipFilePath)
		io(AndroidFileSystemManagerUnzipTask(options, zipFilePath, refOf(main())))
	}

	override fun writeFile(options: WriteFileOptions) = answer(options.success, options.fail, options.complete) {
		writeFileSync(options.filePath, options.data, options.encoding)
		FileManagerSuccessResult("writeFile:ok")
	}

	override fun writeFileSync(filePath: String, data: Any, encoding: String?) {
		// mustExist is false, so this creates or overwrites the file, given its folder exists.
		val file = checkedFile(filePath, false, false)
		file.writeBytes(bytesOf(data, encoding))
	}

	override fun write(options: WriteOptions) = answer(options.success, options.fail, options.complete) {
		writeSync(WriteSyncOptions(options.fd, options.data, options.encoding, options.length, options.offset, options.position))
	}

	// String data is written whole; ArrayBuffer data from offset for length bytes. With no position
	// it writes at the descriptor's own position, and moves it on.
	override fun writeSync(options: WriteSyncOptions): WriteResult {
		val channel = FileOutputStream(descriptorOf(options.fd).fileDescriptor).channel
		val bytes = bytesOf(options.data, options.encoding)
		// String data ignores offset and length. An ArrayBuffer's range is checked by rangeOf
		// before anything is written.
		val source = if (options.data is ArrayBuffer) rangeOf(bytes, options.offset, options.length) else ByteBuffer.wrap(bytes)
		try {
			val position = options.position
			// The count is the number of bytes written, which is less than the source only if the
			// channel stopped early.
			val count = if (position == null) channel.write(source) else channel.write(source, position.toLong())
			return WriteResult(count, "write:ok")
		} catch (e: IOException) {
			throw FileSystemManagerFailImpl(1300009)
		}
	}
}
