/*
 * Drives each file-system call of the plug-in once under Robolectric and prints every outcome, so
 * the output records how the plug-in behaves. Async calls only queue work on the "io" dispatcher
 * and answer on "main", so the test calls Host.settle after each batch before any later step
 * depends on it. The sync helper settles after every Sync call as well. Later steps reuse what
 * earlier ones made (the docs folder, note.txt, the copy, the zip and the open fd), so the order
 * of the groups matters.
 */
package example

import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.UTSObject
import io.dcloud.uts._uA
import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.DCloudUniFileSystemManager.AccessOptions
import uts.sdk.modules.DCloudUniFileSystemManager.AppendFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.CloseOptions
import uts.sdk.modules.DCloudUniFileSystemManager.CopyFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.EntryItem
import uts.sdk.modules.DCloudUniFileSystemManager.FStatOptions
import uts.sdk.modules.DCloudUniFileSystemManager.FStatSyncOptions
import uts.sdk.modules.DCloudUniFileSystemManager.FTruncateFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.FileSystemManagerFailImpl
import uts.sdk.modules.DCloudUniFileSystemManager.GetFileInfoOptions
import uts.sdk.modules.DCloudUniFileSystemManager.GetSavedFileListOptions
import uts.sdk.modules.DCloudUniFileSystemManager.IFileSystemManagerFail
import uts.sdk.modules.DCloudUniFileSystemManager.MkDirOptions
import uts.sdk.modules.DCloudUniFileSystemManager.OpenFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.OpenFileSyncOptions
import uts.sdk.modules.DCloudUniFileSystemManager.ReadCompressedFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.ReadDirOptions
import uts.sdk.modules.DCloudUniFileSystemManager.ReadFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.ReadOption
import uts.sdk.modules.DCloudUniFileSystemManager.ReadSyncOption
import uts.sdk.modules.DCloudUniFileSystemManager.ReadZipEntryOptions
import uts.sdk.modules.DCloudUniFileSystemManager.RemoveSavedFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.RenameOptions
import uts.sdk.modules.DCloudUniFileSystemManager.RmDirOptions
import uts.sdk.modules.DCloudUniFileSystemManager.SaveFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.StatOptions
import uts.sdk.modules.DCloudUniFileSystemManager.TruncateFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.UnLinkOptions
import uts.sdk.modules.DCloudUniFileSystemManager.UnzipFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.WriteFileOptions
import uts.sdk.modules.DCloudUniFileSystemManager.WriteOptions
import uts.sdk.modules.DCloudUniFileSystemManager.getFileSystemManager

/**
 * An app's calls of the plug-in, on the Host that loads it, printing what each callback received and
 * what each Sync form returned or threw. Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
	/**
	 * Both are built when the test instance is made, before run calls Host.start; env supplies the
	 * USER_DATA_PATH and CACHE_PATH roots that every path below is built on.
	 */
	private val fs = getFileSystemManager()
	private val env = getEnv()

	/**
	 * Typed on Any?, so by the contravariance of function parameters one factory fits every call's
	 * success callback type.
	 */
	private fun success(job: String): (Any?) -> Unit = { println("$job -> success ${describe(it)}") }

	private fun fail(job: String): (IFileSystemManagerFail) -> Unit = { println("$job -> fail ${it.errCode} ${it.errMsg}") }

	/**
	 * Only FileSystemManagerFailImpl is caught, so any other exception ends the test; settling
	 * afterwards lets callbacks that are still queued print before the next step.
	 */
	private fun sync(job: String, call: () -> Any?) {
		try {
			println("$job -> returned ${describe(call())}")
		} catch (err: FileSystemManagerFailImpl) {
			println("$job -> threw ${err.errCode} ${err.errMsg}")
		}
		Host.settle()
	}

	/**
	 * Recursive: ArrayBuffer(bytes 1, 2) prints "ArrayBuffer([1, 2])", and plug-in objects print
	 * every non-static field of their class and superclasses, private ones included, via
	 * reflection; Unit, as from the void Sync forms, prints "nothing".
	 */
	private fun describe(value: Any?): String = when (value) {
		is ArrayBuffer -> "ArrayBuffer(${value.bytes.toList()})"
		is List<*> -> value.joinToString(", ", "[", "]") { describe(it) }
		is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}: ${describe(it.value)}" }
		is UTSObject, is io.dcloud.uts.Map<*, *> -> generateSequence<Class<*>>(value.javaClass) { it.superclass }
			.flatMap { it.declaredFields.asSequence() }
			.filter { !Modifier.isStatic(it.modifiers) }
			.joinToString(", ", "{", "}") { it.isAccessible = true; "${it.name}: ${describe(it.get(value))}" }
		is Unit -> "nothing"
		else -> value.toString()
	}

	@Test
	fun run() {
		// Must come first: it adds external storage, denies all-files access and clears the
		// plug-in's cached roots so they resolve to this run's folders.
		Host.start()
		// No separator is added, so the path is only right when the root ends in a slash.
		val docs = env.USER_DATA_PATH + "docs"
		// An absolute path under none of the env roots, used to exercise the failure side of the
		// path checks.
		val outside = "/outside/docs"

		println("== access, mkdir, unlink")
		fs.mkdir(MkDirOptions(docs, false, success("mkdir $docs"), fail("mkdir $docs")))
		fs.mkdir(MkDirOptions(outside, false, success("mkdir $outside"), fail("mkdir $outside")))
		// The Sync checks below need the mkdir tasks to have finished.
		Host.settle()
		sync("accessSync $docs") { fs.accessSync(docs) }
		sync("accessSync $outside") { fs.accessSync(outside) }
		fs.access(AccessOptions("$docs/missing.txt", success("access $docs/missing.txt"), fail("access $docs/missing.txt")))
		fs.unlink(UnLinkOptions(outside, success("unlink $outside"), fail("unlink $outside")))
		Host.settle()

		println("== writeFile, appendFile, readFile")
		val note = "$docs/note.txt"
		// writeFileSync's checkedFile needs only the parent folder, which the mkdir above created;
		// appendFile below needs the file itself, hence the settle.
		fs.writeFile(WriteFileOptions(note, "utf-8", "hello", success("writeFile $note"), fail("writeFile $note")))
		Host.settle()
		fs.appendFile(AppendFileOptions(note, "base64", "IHdvcmxk", success("appendFile $note"), fail("appendFile $note")))
		Host.settle()
		fs.readFile(ReadFileOptions("utf-8", note, success("readFile $note utf-8"), fail("readFile $note utf-8")))
		fs.readFile(ReadFileOptions("base64", note, success("readFile $note base64"), fail("readFile $note base64")))
		Host.settle()
		// A null encoding returns the raw bytes as an ArrayBuffer, printed as a byte list.
		sync("readFileSync $note") { fs.readFileSync(note, null) }
		// "latin1" is none of null, utf-8 or base64, so readFileSync throws 1200002 after the file
		// check passes.
		sync("readFileSync $note latin1") { fs.readFileSync(note, "latin1") }
		// checkedFile throws before any bytes are written; the printed code shows which check
		// stopped it.
		sync("writeFileSync $outside") { fs.writeFileSync(outside, "x", null) }

		println("== copyFile, getFileInfo, truncate, readCompressedFile, unzip, readZipEntry")
		val copy = "$docs/copy/note.txt"
		fs.copyFile(CopyFileOptions(note, copy, success("copyFile $note $copy"), fail("copyFile $note $copy")))
		Host.settle()
		// The destination is the docs folder itself, not a file path.
		sync("copyFileSync $note $docs") { fs.copyFileSync(note, docs) }
		fs.getFileInfo(GetFileInfoOptions(copy, "sha1", success("getFileInfo $copy sha1"), fail("getFileInfo $copy sha1")))
		fs.truncate(TruncateFileOptions(copy, 5, success("truncate $copy 5"), fail("truncate $copy 5")))
		Host.settle()
		// Shows what the truncate to 5 left in the copy.
		sync("readFileSync $copy") { fs.readFileSync(copy, "utf-8") }
		val brotli = "$docs/hello.br"
		// Called outside sync, so a failure here throws out of run and ends the test.
		fs.writeFileSync(brotli, "jwWAaGVsbG8gYnJvdGxpAw==", "base64")
		fs.readCompressedFile(ReadCompressedFileOptions(brotli, "br", success("readCompressedFile $brotli br"), fail("readCompressedFile $brotli br")))
		Host.settle()
		// note.txt holds plain text, not brotli data, so this shows the failure path.
		sync("readCompressedFileSync $note br") { fs.readCompressedFileSync(note, "br") }
		val zip = "$docs/notes.zip"
		val bytes = ByteArrayOutputStream()
		ZipOutputStream(bytes).use { out ->
			for ((name, text) in listOf("notes/" to "", "notes/a.txt" to "first", "notes/b.txt" to "second")) {
				out.putNextEntry(ZipEntry(name))
				out.write(text.toByteArray())
			}
		}
		// As an ArrayBuffer, bytesOf takes the bytes unchanged, and the null encoding passes its
		// check.
		fs.writeFileSync(zip, ArrayBuffer(bytes.toByteArray()), null)
		fs.unzip(UnzipFileOptions(zip, docs, success("unzip $zip $docs"), fail("unzip $zip $docs")))
		Host.settle()
		// Names come from File.list, whose order is not fixed.
		sync("readdirSync $docs/notes") { fs.readdirSync("$docs/notes") }
		// notes/c.txt is not in the archive and has no encoding, unlike notes/a.txt; readZipEntry
		// first unzips into a new temp folder under the cache root.
		val entries = _uA(EntryItem("notes/a.txt", "utf-8"), EntryItem("notes/c.txt"))
		fs.readZipEntry(ReadZipEntryOptions(zip, null, entries, success("readZipEntry $zip notes/a.txt notes/c.txt"), fail("readZipEntry $zip")))
		Host.settle()

		println("== open, write, read, fstat, ftruncate, close")
		val log = "$docs/log.txt"
		// Stays empty until the open callback runs on "main", so the settle after open must come
		// before fd is used.
		var fd = ""
		// w+ maps to read-write with create and truncate; since the flag does not start with "r",
		// checkedFile needs only the folder.
		fs.open(OpenFileOptions(log, "w+", { fd = it.fd; success("open $log w+")(it) }, fail("open $log w+")))
		Host.settle()
		// String data is written whole at the descriptor's own position, which then moves on.
		fs.write(WriteOptions(fd, "line one", success = success("write $fd"), fail = fail("write $fd")))
		Host.settle()
		val buffer = ArrayBuffer(ByteArray(8))
		// Per its label: "line one" is 8 bytes, so from position 5 only 3 remain and bytesRead
		// prints 3; the rest of the 8-byte buffer stays zero.
		fs.read(ReadOption(buffer, fd, 4, 0, 5, success = success("read $fd 4 bytes at 5"), fail = fail("read $fd")))
		Host.settle()
		fs.fstat(FStatOptions(fd, success("fstat $fd"), fail("fstat $fd")))
		Host.settle()
		// 4 is less than the 8-byte size, so the channel is cut rather than padded, and the
		// fstatSync below prints 4.
		fs.ftruncate(FTruncateFileOptions(fd, 4, success("ftruncate $fd 4"), fail("ftruncate $fd 4")))
		Host.settle()
		sync("fstatSync $fd size") { fs.fstatSync(FStatSyncOptions(fd)).size }
		fs.close(CloseOptions(fd, success("close $fd"), fail("close $fd")))
		Host.settle()
		// wx is exclusive and log.txt already exists, so openSync throws 1301005 after the file
		// checks.
		sync("openSync $log wx") { fs.openSync(OpenFileSyncOptions(log, "wx")) }
		// fd was closed above; the outcome shows how a closed fd is handled.
		sync("readSync $fd") { fs.readSync(ReadSyncOption(buffer, fd)) }

		println("== saveFile, getSavedFileList, removeSavedFile, readdir, stat, rename, rmdir")
		val temp = env.CACHE_PATH + "download.tmp"
		fs.writeFileSync(temp, "downloaded", null)
		var savedPath = ""
		// With no filePath the temp file is renamed into the saved-files folder under the cache
		// root; savedPath is captured for removeSavedFile, hence the settle.
		fs.saveFile(SaveFileOptions(temp, null, { savedPath = it.savedFilePath; success("saveFile $temp")(it) }, fail("saveFile $temp")))
		Host.settle()
		fs.getSavedFileList(GetSavedFileListOptions(success("getSavedFileList"), fail("getSavedFileList")))
		Host.settle()
		// removeSavedFile runs unlinkSync on the saved path.
		fs.removeSavedFile(RemoveSavedFileOptions(savedPath, success("removeSavedFile $savedPath"), fail("removeSavedFile $savedPath")))
		Host.settle()
		fs.readdir(ReadDirOptions(docs, success("readdir $docs"), fail("readdir $docs")))
		// The first entry keeps the given path; each one below it is named relative to it.
		fs.stat(StatOptions("$docs/notes", true, success("stat $docs/notes recursive"), fail("stat $docs/notes")))
		fs.rename(RenameOptions(note, "$docs/renamed.txt", success("rename $note $docs/renamed.txt"), fail("rename $note")))
		Host.settle()
		// notes still holds a.txt and b.txt, so the non-recursive form throws 1300066; the
		// recursive call below removes it.
		fs.rmdir(RmDirOptions("$docs/notes", false, success("rmdir $docs/notes"), fail("rmdir $docs/notes")))
		Host.settle()
		fs.rmdir(RmDirOptions("$docs/notes", true, success("rmdir $docs/notes recursive"), fail("rmdir $docs/notes recursive")))
		Host.settle()
		// Aims at the user-data root itself, which rmdirSync's root check refuses, so docs
		// survives for the last listing.
		sync("rmdirSync ${env.USER_DATA_PATH}") { fs.rmdirSync(env.USER_DATA_PATH, true) }
		sync("readdirSync $docs") { fs.readdirSync(docs) }
	}
}
