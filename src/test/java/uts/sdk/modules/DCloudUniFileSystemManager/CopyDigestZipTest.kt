/*
 * Checks copyFile, getFileInfo, truncate, readCompressedFile, unzip and readZipEntry against four
 * kinds of source: files written to disk, zips built by writeZip, a content URI served by
 * Robolectric's shadow ContentResolver, and the app's resources, which come from src/test/assets.
 * Each success test reads the async answer through succeeded and then inspects the real files.
 * Each failure test runs both forms through assertFails, so the async fail code and the Sync throw
 * must agree.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import android.net.Uri
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CopyDigestZipTest : HostTest() {
	private val file = env.USER_DATA_PATH + "file.txt"
	private val copy = env.USER_DATA_PATH + "copy/file.txt"
	private val zip = env.USER_DATA_PATH + "file.zip"
	private val target = env.USER_DATA_PATH + "out"
	private val brotli = env.USER_DATA_PATH + "file.br"

	/**
	 * Writes the zip at zip with one entry per pair, the name and then its text as UTF-8 bytes; a
	 * name ending in / makes a folder entry with no data.
	 */
	private fun writeZip(vararg entries: Pair<String, String>) {
		ZipOutputStream(real(zip).outputStream()).use { out ->
			for ((name, text) in entries) {
				out.putNextEntry(ZipEntry(name))
				out.write(text.toByteArray())
				out.closeEntry()
			}
		}
	}

	@Test
	fun copyFileCopiesIntoNewFolders() {
		real(file).writeText("abc")
		fs.copyFile(CopyFileOptions(file, copy, success, fail, complete))
		assertEquals("copyFile:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("abc", real(copy).readText())
	}

	@Test
	fun getFileInfoGivesTheSizeAndMd5() {
		real(file).writeText("abc")
		fs.getFileInfo(GetFileInfoOptions(file, null, success, fail, complete))
		val info = succeeded<GetFileInfoSuccessResult>()
		assertEquals("900150983cd24fb0d6963f7d28e17f72", info.digest)
		// The size comes back as a Long, 3 for the three bytes of "abc".
		assertEquals(3L, info.size)
	}

	@Test
	fun truncateKeepsTheFirstBytes() {
		real(file).writeText("abcdef")
		fs.truncate(TruncateFileOptions(file, 2, success, fail, complete))
		assertEquals("truncateFile:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("ab", real(file).readText())
	}

	@Test
	fun readCompressedFileDecodesBrotli() {
		// The base64 string is decoded on write, so the file holds raw Brotli bytes, not text.
		fs.writeFileSync(brotli, "jwWAaGVsbG8gYnJvdGxpAw==", "base64")
		fs.readCompressedFile(ReadCompressedFileOptions(brotli, "br", success, fail, complete))
		assertEquals("hello brotli", succeeded<ReadCompressedFileResult>().data)
	}

	@Test
	fun unzipWritesTheEntriesAndSkipsOneThatClimbsOut() {
		// The folder entry must become a folder under target. "../evil.txt" would land in
		// USER_DATA_PATH, the parent of target, and must be skipped while the unzip as a whole
		// still succeeds.
		writeZip("d/" to "", "d/a.txt" to "a", "../evil.txt" to "evil")
		real(target).mkdirs()
		fs.unzip(UnzipFileOptions(zip, target, success, fail, complete))
		assertEquals("unzip:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("a", real("$target/d/a.txt").readText())
		assertFalse(real(env.USER_DATA_PATH + "evil.txt").exists())
	}

	@Test
	fun readZipEntryReadsEachEntryAndRemovesWhatItUnzipped() {
		writeZip("a.txt" to "a", "b.txt" to "b")
		fs.readZipEntry(ReadZipEntryOptions(zip, "utf-8", null, success, fail, complete))
		val all = succeeded<EntriesResult>().entries
		assertEquals("a", all["a.txt"]!!.data)
		assertEquals("b", all["b.txt"]!!.data)
		// CACHE_PATH must be empty afterwards, so whatever readZipEntry unpacked there is removed;
		// the !! also needs that folder to exist.
		assertEquals(0, real(env.CACHE_PATH).list()!!.size)
	}

	@Test
	fun readZipEntryMarksANamedEntryThatIsMissing() {
		writeZip("a.txt" to "a")
		// With entries given, only the named ones are read, each in its own encoding; the
		// top-level encoding is null here.
		fs.readZipEntry(ReadZipEntryOptions(zip, null, _uA(EntryItem("a.txt", "utf-8"), EntryItem("gone.txt")), success, fail, complete))
		val named = succeeded<EntriesResult>().entries
		assertEquals("a", named["a.txt"]!!.data)
		// A named entry that the zip lacks still gets a result, errMsg "no such file" with null
		// data, and the call as a whole succeeds.
		assertEquals("no such file", named["gone.txt"]!!.errMsg)
		assertEquals(null, named["gone.txt"]!!.data)
	}

	@Test
	fun digestsAreMd5OrSha1Only() {
		real(file).writeText("abc")
		// "SHA1" in upper case is accepted; "sha256" fails with 1300022.
		fs.getFileInfo(GetFileInfoOptions(file, "SHA1", success, fail, complete))
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", succeeded<GetFileInfoSuccessResult>().digest)
		fs.getFileInfo(GetFileInfoOptions(file, "sha256", success, fail, complete))
		assertEquals(1300022, failedWith())
	}

	@Test
	fun brotliFailsOnAnotherAlgorithmAndOnCorruptData() {
		fs.writeFileSync(brotli, "bm90IGJyb3RsaQ==", "base64")
		// "gzip" fails with 1301111 on this data, while "br" on data that is not Brotli fails with
		// 1300201.
		for ((code, algorithm) in listOf(1301111 to "gzip", 1300201 to "br")) {
			assertFails(code, { fs.readCompressedFile(ReadCompressedFileOptions(brotli, algorithm, success, fail, complete)) }, { fs.readCompressedFileSync(brotli, algorithm) })
		}
	}

	@Test
	fun getFileInfoTruncateAndUnzipFailOutsideTheSandboxOrOnAMissingFileOrAFolder() {
		real(target).mkdirs()
		// Only the async form of getFileInfo is checked: outside the sandbox gives 1300013, the
		// missing file 1300002 and a folder 1300021.
		for ((code, path) in listOf(1300013 to outside("f"), 1300002 to file, 1300021 to target)) {
			fs.getFileInfo(GetFileInfoOptions(path, null, success, fail, complete))
			assertEquals(code, failedWith())
		}
		// truncate gives 1300002 both for a missing file and for a folder.
		for (path in listOf(file, target)) {
			assertFails(1300002, { fs.truncate(TruncateFileOptions(path, null, success, fail, complete)) }, { fs.truncateSync(path, null) })
		}
		// unzip likewise gives 1300013 for a zip outside the sandbox and 1300002 for a missing
		// one.
		for ((code, path) in listOf(1300013 to outside("f.zip"), 1300002 to zip)) {
			fs.unzip(UnzipFileOptions(path, target, success, fail, complete))
			assertEquals(code, failedWith())
		}
	}

	@Test
	fun unzipFailsOnATargetThatIsNotAFolder() {
		writeZip("a.txt" to "a")
		real(file).writeText("x")
		fs.unzip(UnzipFileOptions(zip, file, success, fail, complete))
		// A target that is a file rather than a folder fails with 1300002.
		assertEquals(1300002, failedWith())
	}

	@Test
	fun copyFileReadsAContentUri() {
		val uri = Uri.parse("content://docs/1")
		// The shadow resolver serves these bytes for the URI, so copyFileSync reads them through
		// the ContentResolver, not from disk.
		shadowOf(UTSAndroid.getAppContext()!!.contentResolver).registerInputStream(uri, ByteArrayInputStream("shared".toByteArray()))
		fs.copyFileSync(uri.toString(), copy)
		assertEquals("shared", real(copy).readText())
	}

	@Test
	fun copyFileFailsOntoAFolderAndFromOutsideTheSandboxInBothForms() {
		real(file).writeText("abc")
		real(target).mkdirs()
		// A target that is a folder gives 1300021 for a plain file and for a content URI alike,
		// and the folder must survive the attempt.
		for ((code, source) in listOf(1300021 to file, 1300021 to "content://docs/1", 1300013 to outside("f"))) {
			assertFails(code, { fs.copyFile(CopyFileOptions(source, target, success, fail, complete)) }, { fs.copyFileSync(source, target) })
		}
		assertTrue(real(target).isDirectory)
	}

	@Test
	fun theAppsResourcesAreReadFromItsAssets() {
		// Paths under APP_RESOURCE_PATH are read from the app's assets. The copy must match
		// src/test/assets/notes.zip byte for byte, and unzip and readCompressedFileSync read from
		// there too.
		fs.copyFileSync(env.APP_RESOURCE_PATH + "notes.zip", zip)
		real(target).mkdirs()
		fs.unzip(UnzipFileOptions(env.APP_RESOURCE_PATH + "notes.zip", target, success, fail, complete))
		assertEquals("unzip:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("first", real("$target/notes/a.txt").readText())
		assertArrayEquals(File("src/test/assets/notes.zip").readBytes(), real(zip).readBytes())
		assertEquals("hello brotli", fs.readCompressedFileSync(env.APP_RESOURCE_PATH + "hello.br", "br"))
	}

	@Test
	fun aMissingAssetFails() {
		val missing = env.APP_RESOURCE_PATH + "missing"
		// A missing asset fails copyFile with 1300201, but unzip and readCompressedFile with
		// 1300002.
		assertFails(1300201, { fs.copyFile(CopyFileOptions(missing, copy, success, fail, complete)) }, { fs.copyFileSync(missing, copy) })
		fs.unzip(UnzipFileOptions(missing, target, success, fail, complete))
		assertEquals(1300002, failedWith())
		assertFails(1300002, { fs.readCompressedFile(ReadCompressedFileOptions(missing, "br", success, fail, complete)) }, { fs.readCompressedFileSync(missing, "br") })
	}
}
