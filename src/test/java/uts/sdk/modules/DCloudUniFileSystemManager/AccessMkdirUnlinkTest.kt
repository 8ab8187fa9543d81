/*
 * Checks access, mkdir and unlink in both forms: the async form, whose success, fail and complete
 * answers HostTest collects, and the Sync form, which returns or throws the error code. Paths are
 * uni paths under USER_DATA_PATH, and real maps each one to its File so a test can set up or
 * inspect the disk directly. The failure tests also pin isSandyBoxPath, on which the checks rest,
 * and the code that each rejected input gives.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import example.Host
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccessMkdirUnlinkTest : HostTest() {
	private val file = "file.txt"

	/**
	 * Plain string concatenation, so USER_DATA_PATH must end in a separator for a name such as
	 * "a/b/c" to land inside it.
	 */
	private fun usr(name: String): String = env.USER_DATA_PATH + name

	@Test
	fun accessAnswersForAFileThatExists() {
		real(usr(file)).writeText("x")
		fs.access(AccessOptions(usr(file), success, fail, complete))
		assertEquals("access:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals(null, thrown { fs.accessSync(usr(file)) })
	}

	@Test
	fun mkdirMakesTheFolderAndItsParentsWhenRecursive() {
		fs.mkdir(MkDirOptions(usr("a/b/c"), true, success, fail, complete))
		assertEquals("mkdir:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertTrue(real(usr("a/b/c")).isDirectory)
		fs.mkdirSync(usr("a/d"), false)
		assertTrue(real(usr("a/d")).isDirectory)
	}

	@Test
	fun unlinkDeletesTheFile() {
		real(usr(file)).writeText("x")
		fs.unlink(UnLinkOptions(usr(file), success, fail, complete))
		assertEquals("unlink:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertFalse(real(usr(file)).exists())
	}

	@Test
	fun sandboxHoldsTheRootsAndNothingBesideThem() {
		// The trailing slash is trimmed so that root + "x/a" below names a sibling folder whose
		// name only starts with the sandbox's; that sibling must not count as inside.
		val root = UTSAndroid.convert2AbsFullPath(env.SANDBOX_PATH).trimEnd('/')
		assertTrue(isSandyBoxPath("/android_asset/a.zip", true))
		assertFalse(isSandyBoxPath("/android_asset/a.zip", false))
		assertTrue(isSandyBoxPath(root, false))
		assertTrue(isSandyBoxPath(UTSAndroid.convert2AbsFullPath(env.ANDROID_INTERNAL_SANDBOX_PATH) + "a", false))
		assertFalse(isSandyBoxPath(root + "x/a", true))
		// A path that starts with root but climbs out through .. is refused.
		assertFalse(isSandyBoxPath("$root/../a", true))
		// Once the Host grants all-files access, a path anywhere on disk passes.
		Host.allFilesAccess(true)
		assertTrue(isSandyBoxPath("/a", false))
	}

	@Test
	fun accessFailsOutsideTheSandboxAndOnAMissingPath() {
		for ((code, path) in listOf(1300013 to outside(file), 1300002 to usr("missing"))) {
			assertFails(code, { fs.access(AccessOptions(path, success, fail, complete)) }, { fs.accessSync(path) })
		}
	}

	@Test
	fun mkdirFailsWithTheCodeOfEachCheck() {
		real(usr(file)).writeText("x")
		// Each case is the expected code, the path and recursive. An empty path, an existing file,
		// a missing parent without recursive and a file standing as a parent each give their own
		// code, and recursive does not get past a file in the path.
		val cases = listOf(
			Triple(1300066, "", false),
			Triple(1300013, outside("dir"), false),
			Triple(1301005, usr(file), false),
			Triple(1300002, usr("missing/dir"), false),
			Triple(1300201, usr("$file/dir"), false),
			Triple(1300201, usr("$file/dir/dir"), true)
		)
		for ((code, path, recursive) in cases) {
			assertFails(code, { fs.mkdir(MkDirOptions(path, recursive, success, fail, complete)) }, { fs.mkdirSync(path, recursive) })
		}
	}

	@Test
	fun unlinkFailsOutsideTheSandboxOnAMissingFileAndOnAFolderThatHoldsFiles() {
		real(usr("full")).mkdirs()
		real(usr("full/$file")).writeText("x")
		// A folder that holds a file gives 1300201, so unlink does not remove such a folder.
		for ((code, path) in listOf(1300013 to outside(file), 1300002 to usr("missing"), 1300201 to usr("full"))) {
			assertFails(code, { fs.unlink(UnLinkOptions(path, success, fail, complete)) }, { fs.unlinkSync(path) })
		}
	}
}
