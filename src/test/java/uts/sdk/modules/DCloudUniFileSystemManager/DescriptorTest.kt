/*
 * Checks the jobs that work through a file descriptor: open gives an fd string, and close, fstat,
 * ftruncate, read and write take it. The fd keeps a position that read and write advance unless a
 * position is given, and the open flag decides whether the file is created, emptied, appended to
 * or refused. Tests open through the open helper or the async open, then check bytes through real
 * or an ArrayBuffer. An fd that is not open is passed as "-1".
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DescriptorTest : HostTest() {
	private val file = env.USER_DATA_PATH + "file.txt"

	/**
	 * Opens through openSync and returns the fd string that the tests hand to the other jobs.
	 */
	private fun open(flag: String): String = fs.openSync(OpenFileSyncOptions(file, flag))

	/**
	 * Decodes only the first count bytes with the platform charset, so a short read shows just
	 * what it filled.
	 */
	private fun text(buffer: ArrayBuffer, count: Number) = String(buffer.bytes, 0, count.toInt())

	@Test
	fun openCreatesTheFileAndGivesItsFd() {
		fs.open(OpenFileOptions(file, "w+", success, fail, complete))
		val opened = succeeded<OpenFileSuccessResult>()
		assertEquals("open:ok", opened.errMsg)
		assertTrue(opened.fd.toInt() >= 0)
		assertTrue(real(file).isFile)
	}

	@Test
	fun closeClosesTheFd() {
		val fd = open("w")
		fs.close(CloseOptions(fd, success, fail, complete))
		assertEquals("close:ok", succeeded<FileManagerSuccessResult>().errMsg)
		// Closing the same fd a second time throws 1300009, which shows the first close released
		// it.
		assertEquals(1300009, thrown { fs.closeSync(CloseSyncOptions(fd)) })
	}

	@Test
	fun fstatGivesTheStatsOfTheFdsFile() {
		real(file).writeText("abc")
		fs.fstat(FStatOptions(open("r"), success, fail, complete))
		val stats = succeeded<FStatSuccessResult>().stats
		assertTrue(stats.isFile())
		assertEquals(3L, stats.size)
	}

	@Test
	fun ftruncateCutsAndPadsThroughTheFd() {
		real(file).writeText("abcdef")
		val fd = open("r+")
		// Length 2 cuts "abcdef" to "ab"; the later call with 4 grows it back with two zero bytes.
		fs.ftruncate(FTruncateFileOptions(fd, 2, success, fail, complete))
		assertEquals("ftruncate:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("ab", real(file).readText())
		fs.ftruncateSync(FTruncateFileSyncOptions(fd, 4))
		assertEquals("ab\u0000\u0000", real(file).readText())
	}

	@Test
	fun readFillsTheBufferAtOffset() {
		real(file).writeText("hello")
		val buffer = ArrayBuffer(ByteArray(6))
		// Three bytes from file position 1, "ell", go into the 6-byte buffer from index 1, leaving
		// indexes 0, 4 and 5 zero.
		fs.read(ReadOption(buffer, open("r"), 3, 1, 1, success = success, fail = fail, complete = complete))
		val read = succeeded<ReadSuccessCallbackResult>()
		assertEquals("read:ok", read.errMsg)
		assertEquals(3, read.bytesRead)
		assertEquals("\u0000ell\u0000\u0000", text(buffer, 6))
	}

	@Test
	fun writeWritesAtTheFdsPosition() {
		val fd = open("w")
		// With no position the write goes at the fd's position, 0 on a fresh "w" fd, and moves it
		// to 5.
		fs.write(WriteOptions(fd, "hello", success = success, fail = fail, complete = complete))
		val written = succeeded<WriteResult>()
		assertEquals(5, written.bytesWritten)
		assertEquals("write:ok", written.errMsg)
		// Takes the two bytes of "abc!" from index 2, "c!", and writes them at the fd's position
		// 5, giving "helloc!".
		fs.writeSync(WriteSyncOptions(fd, ArrayBuffer("abc!".toByteArray()), null, 2, 2))
		// Position 0 puts the decoded base64 bytes over the first two bytes, giving "Hilloc!".
		fs.writeSync(WriteSyncOptions(fd, "SGk=", "base64", position = 0))
		assertEquals("Hilloc!", real(file).readText())
	}

	@Test
	fun positionsFollowTheFdUnlessGiven() {
		real(file).writeText("abcdef")
		val fd = open("r")
		val buffer = ArrayBuffer(ByteArray(2))
		// The first read takes "ab" and moves the fd to 2. The read at position 4 gets "ef" but
		// leaves the fd at 2, so the last read gets "cd".
		assertEquals("ab", text(buffer, fs.readSync(ReadSyncOption(buffer, fd)).bytesRead))
		assertEquals("ef", text(buffer, fs.readSync(ReadSyncOption(buffer, fd, position = 4)).bytesRead))
		assertEquals("cd", text(buffer, fs.readSync(ReadSyncOption(buffer, fd)).bytesRead))
	}

	@Test
	fun flagsCreateTruncateAppendOrRefuse() {
		real(file).writeText("abc")
		val appending = open("a")
		fs.writeSync(WriteSyncOptions(appending, "d"))
		fs.closeSync(CloseSyncOptions(appending))
		assertEquals("abcd", real(file).readText())
		fs.closeSync(CloseSyncOptions(open("w")))
		assertEquals("", real(file).readText())
		val missing = env.USER_DATA_PATH + "missing.txt"
		// Unknown flags give 1302003, an x flag on an existing file 1301005, r or r+ on a missing
		// file 1300002, and a path outside the sandbox 1300013.
		val cases = listOf(1302003 to (file to "rx"), 1302003 to (file to "z"), 1301005 to (file to "wx"), 1301005 to (file to "ax+"),
			1300002 to (missing to "r"), 1300002 to (missing to "r+"), 1300013 to (outside("f") to "w"))
		for ((code, open) in cases) {
			assertFails(code, { fs.open(OpenFileOptions(open.first, open.second, success, fail, complete)) }, { fs.openSync(OpenFileSyncOptions(open.first, open.second)) })
		}
		// "wx+" on a missing file creates it.
		fs.closeSync(CloseSyncOptions(fs.openSync(OpenFileSyncOptions(missing, "wx+"))))
		assertTrue(real(missing).isFile)
	}

	@Test
	fun anFdThatIsNotOpenFailsEveryJob() {
		val buffer = ArrayBuffer(ByteArray(2))
		// Each pair is the async and the Sync form of one job; every one of them gets "-1" and
		// must fail with 1300009.
		val cases = listOf(
			{ fs.close(CloseOptions("-1", success, fail, complete)) } to { fs.closeSync(CloseSyncOptions("-1")) },
			{ fs.fstat(FStatOptions("-1", success, fail, complete)) } to { fs.fstatSync(FStatSyncOptions("-1")) },
			{ fs.ftruncate(FTruncateFileOptions("-1", 0, success, fail, complete)) } to { fs.ftruncateSync(FTruncateFileSyncOptions("-1", 0)) },
			{ fs.read(ReadOption(buffer, "-1", success = success, fail = fail, complete = complete)) } to { fs.readSync(ReadSyncOption(buffer, "-1")) },
			{ fs.write(WriteOptions("-1", "x", success = success, fail = fail, complete = complete)) } to { fs.writeSync(WriteSyncOptions("-1", "x")) }
		)
		for ((async, sync) in cases) {
			assertFails(1300009, async, { sync() })
		}
	}

	@Test
	fun aRangeOutsideTheBufferFails() {
		real(file).writeText("abc")
		val fd = open("r")
		// The range reaches past the end of the 2-byte buffer, so the read fails with 1300022.
		fs.read(ReadOption(ArrayBuffer(ByteArray(2)), fd, 2, 1, success = success, fail = fail, complete = complete))
		assertEquals(1300022, failedWith())
		assertEquals(1300022, thrown { fs.readSync(ReadSyncOption(ArrayBuffer(ByteArray(2)), fd, 3)) })
	}
}
