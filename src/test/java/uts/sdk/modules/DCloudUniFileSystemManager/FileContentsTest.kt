/*
 * Checks writeFile, appendFile and readFile and the encodings they take, through the async
 * answers, the Sync returns and the bytes on disk read via real. The last test runs each failure
 * in both forms. It then checks that the file still holds what it held, so no failing call may
 * change it.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class FileContentsTest : HostTest() {
	private val file = env.USER_DATA_PATH + "file.txt"

	@Test
	fun writeFileCreatesOrReplacesTheFile() {
		real(file).writeText("old text")
		// A null encoding still writes the string as UTF-8, so the accented text reads back intact
		// through readText, which decodes UTF-8.
		fs.writeFile(WriteFileOptions(file, null, "héllo", success, fail, complete))
		assertEquals("writeFile:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("héllo", real(file).readText())
	}

	@Test
	fun appendFileAddsToTheEnd() {
		real(file).writeText("a")
		fs.appendFile(AppendFileOptions(file, "utf-8", "b", success, fail, complete))
		assertEquals("appendFile:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("ab", real(file).readText())
	}

	@Test
	fun readFileGivesTheText() {
		real(file).writeText("héllo")
		fs.readFile(ReadFileOptions("utf-8", file, success, fail, complete))
		assertEquals("héllo", succeeded<ReadFileSuccessResult>().data)
	}

	@Test
	fun eachEncodingReadsAndWritesItsForm() {
		// The base64 string is decoded before writing; utf-8 then reads those bytes as "hi", and
		// base64 turns them back into the same string.
		fs.writeFileSync(file, "aGk=", "base64")
		assertEquals("hi", fs.readFileSync(file, "utf-8"))
		assertEquals("aGk=", fs.readFileSync(file, "base64"))
		// A null encoding answers an ArrayBuffer of the raw bytes instead of a string.
		assertArrayEquals("hi".toByteArray(), (fs.readFileSync(file, null) as ArrayBuffer).bytes)
		// With a null encoding the ArrayBuffer's bytes are appended as they are; the single byte
		// here adds "!".
		fs.appendFileSync(file, ArrayBuffer(byteArrayOf(33)), null)
		assertEquals("hi!", real(file).readText())
	}

	@Test
	fun eachCheckFailsWithItsCodeInBothForms() {
		real(env.USER_DATA_PATH + "dir").mkdirs()
		val dir = env.USER_DATA_PATH + "dir"
		val missing = env.USER_DATA_PATH + "missing/file.txt"
		real(file).writeText("x")
		// Each Triple is the code, then the async call and the Sync call. An unknown encoding such
		// as "latin1" gives 1200002 in all three jobs, a folder gives 1300021, and a missing
		// parent gives 1300002.
		val cases = listOf(
			// readFile
			Triple(1300013, { fs.readFile(ReadFileOptions(null, outside("f"), success, fail, complete)) }, { fs.readFileSync(outside("f"), null) }),
			Triple(1300002, { fs.readFile(ReadFileOptions(null, missing, success, fail, complete)) }, { fs.readFileSync(missing, null) }),
			Triple(1300021, { fs.readFile(ReadFileOptions(null, dir, success, fail, complete)) }, { fs.readFileSync(dir, null) }),
			Triple(1200002, { fs.readFile(ReadFileOptions("latin1", file, success, fail, complete)) }, { fs.readFileSync(file, "latin1") }),
			// writeFile: the app's resources are read only
			Triple(1300013, { fs.writeFile(WriteFileOptions(env.APP_RESOURCE_PATH + "f", null, "x", success, fail, complete)) }, { fs.writeFileSync(env.APP_RESOURCE_PATH + "f", "x", null) }),
			Triple(1300002, { fs.writeFile(WriteFileOptions(missing, null, "x", success, fail, complete)) }, { fs.writeFileSync(missing, "x", null) }),
			Triple(1300021, { fs.writeFile(WriteFileOptions(dir, null, "x", success, fail, complete)) }, { fs.writeFileSync(dir, "x", null) }),
			Triple(1200002, { fs.writeFile(WriteFileOptions(file, "latin1", "x", success, fail, complete)) }, { fs.writeFileSync(file, "x", "latin1") }),
			// appendFile: the file must exist
			Triple(1300013, { fs.appendFile(AppendFileOptions(outside("f"), null, "x", success, fail, complete)) }, { fs.appendFileSync(outside("f"), "x", null) }),
			Triple(1300002, { fs.appendFile(AppendFileOptions(env.USER_DATA_PATH + "new.txt", null, "x", success, fail, complete)) }, { fs.appendFileSync(env.USER_DATA_PATH + "new.txt", "x", null) }),
			Triple(1300021, { fs.appendFile(AppendFileOptions(dir, null, "x", success, fail, complete)) }, { fs.appendFileSync(dir, "x", null) }),
			Triple(1200002, { fs.appendFile(AppendFileOptions(file, "latin1", "x", success, fail, complete)) }, { fs.appendFileSync(file, "x", "latin1") })
		)
		for ((code, async, sync) in cases) {
			assertFails(code, async, { sync() })
		}
		// The calls here that targeted file all used a bad encoding, yet it must still hold "x",
		// so a rejected encoding writes nothing.
		assertEquals("x", real(file).readText())
	}
}
