/*
 * Checks readdir, rmdir, rename and stat, and the saved-file jobs saveFile, getSavedFileList and
 * removeSavedFile. Saved files live under CACHE_PATH plus FILE_SYSTEM_MANAGER_SAVE_PATH. saveFile
 * moves a temp file from CACHE_PATH into that folder unless a filePath is given. Each test builds
 * its files with makeFile, then checks the answers and the disk through real.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FolderSavedFileTest : HostTest() {
	private val dir = env.USER_DATA_PATH + "dir"
	private val file = env.USER_DATA_PATH + "dir/file.txt"
	private val temp = env.CACHE_PATH + "temp.txt"
	/**
	 * The uni path that saveFile with no filePath must answer for temp, and where the moved file
	 * must lie.
	 */
	private val saved = env.CACHE_PATH + FILE_SYSTEM_MANAGER_SAVE_PATH + "temp.txt"

	private fun makeFile(path: String) {
		// Makes the missing parents first, so any path can be set up in one call.
		real(path).parentFile!!.mkdirs()
		real(path).writeText("x")
	}

	@Test
	fun readdirListsTheNames() {
		makeFile(file)
		fs.readdir(ReadDirOptions(dir, success, fail, complete))
		val listed = succeeded<ReadDirSuccessResult>()
		// Only the names of the folder's entries are listed, not their paths.
		assertEquals(listOf("file.txt"), listed.files)
		assertEquals("readdir:ok", listed.errMsg)
	}

	@Test
	fun rmdirRemovesTheFolderAndWhatItHoldsWhenRecursive() {
		makeFile("$dir/sub/file.txt")
		fs.rmdir(RmDirOptions(dir, true, success, fail, complete))
		assertEquals("rmdir:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertFalse(real(dir).exists())
	}

	@Test
	fun renameMovesTheFile() {
		makeFile(file)
		fs.rename(RenameOptions(file, "$dir/moved.txt", success, fail, complete))
		assertEquals("rename:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertEquals("x", real("$dir/moved.txt").readText())
		assertFalse(real(file).exists())
	}

	@Test
	fun statGivesThePathAndEachPathUnderItWhenRecursive() {
		makeFile("$dir/sub/file.txt")
		fs.stat(StatOptions(dir, true, success, fail, complete))
		val stats = succeeded<StatSuccessResult>().stats
		// The first stat keeps the path as given, and each one below it is relative to it; here a
		// folder comes before what it holds.
		assertEquals(listOf(dir, "sub", "sub/file.txt"), stats.map { it.path })
		assertEquals(listOf(true, true, false), stats.map { it.stats.isDirectory() })
		// Without recursive, only the path itself is in the list.
		assertEquals(1, fs.statSync(dir, false).size)
		assertTrue(fs.statSync("$dir/sub/file.txt", false)[0].stats.isFile())
	}

	@Test
	fun saveFileMovesTheTempFileIntoTheSavedFiles() {
		makeFile(temp)
		fs.saveFile(SaveFileOptions(temp, null, success, fail, complete))
		assertEquals(saved, succeeded<SaveFileSuccessResult>().savedFilePath)
		assertEquals("x", real(saved).readText())
		assertFalse(real(temp).exists())
		makeFile(temp)
		real(dir).mkdirs()
		// With a filePath, the temp file is saved there and that same path is returned.
		assertEquals(file, fs.saveFileSync(temp, file))
	}

	@Test
	fun getSavedFileListListsTheSavedFiles() {
		makeFile(temp)
		fs.saveFileSync(temp, null)
		fs.getSavedFileList(GetSavedFileListOptions(success, fail, complete))
		assertEquals(listOf(saved), succeeded<GetSavedFileListResult>().fileList)
	}

	@Test
	fun removeSavedFileDeletesIt() {
		makeFile(temp)
		// saveFileSync returns the saved path, which removeSavedFile takes as it is. Removing it a
		// second time fails with 1300002, and a path outside the sandbox fails with 1300013.
		fs.removeSavedFile(RemoveSavedFileOptions(fs.saveFileSync(temp, null), success, fail, complete))
		assertEquals("removeSavedFile:ok", succeeded<FileManagerSuccessResult>().errMsg)
		assertFalse(real(saved).exists())
		fs.removeSavedFile(RemoveSavedFileOptions(saved, success, fail, complete))
		assertEquals(1300002, failedWith())
		fs.removeSavedFile(RemoveSavedFileOptions(outside("f"), success, fail, complete))
		assertEquals(1300013, failedWith())
	}

	@Test
	fun readdirAndStatFailOutsideTheSandboxAndOnAMissingPath() {
		makeFile(file)
		// A path that is a file fails readdir with 1300002, the same code as a missing path.
		for ((code, path) in listOf(1300013 to outside("d"), 1300002 to "$dir/missing", 1300002 to file)) {
			assertFails(code, { fs.readdir(ReadDirOptions(path, success, fail, complete)) }, { fs.readdirSync(path) })
		}
		for ((code, path) in listOf(1300013 to outside("d"), 1300002 to "$dir/missing")) {
			assertFails(code, { fs.stat(StatOptions(path, false, success, fail, complete)) }, { fs.statSync(path, false) })
		}
	}

	@Test
	fun rmdirFailsOnARootOnAFileAndOnAFolderThatHoldsFiles() {
		makeFile(file)
		// USER_DATA_PATH and SANDBOX_PATH themselves are refused with 1300013, as if outside. A
		// file gives 1300016, and a folder that holds something, without recursive, gives 1300066.
		val cases = listOf(1300013 to outside("d"), 1300013 to env.USER_DATA_PATH, 1300013 to env.SANDBOX_PATH,
			1300002 to "$dir/missing", 1300016 to file, 1300066 to dir)
		for ((code, path) in cases) {
			assertFails(code, { fs.rmdir(RmDirOptions(path, false, success, fail, complete)) }, { fs.rmdirSync(path, false) })
		}
		// None of the failing calls may remove the file.
		assertTrue(real(file).exists())
	}

	@Test
	fun renameAndSaveFileFailOutsideTheSandboxAndOnAMissingSource() {
		makeFile(file)
		makeFile(temp)
		// A path outside the sandbox on either side gives 1300013, a missing source 1300002, and a
		// target whose parent folder is missing 1300201.
		val renames = listOf(Triple(1300013, file, outside("f")), Triple(1300013, outside("f"), file),
			Triple(1300002, "$dir/missing", "$dir/new"), Triple(1300201, file, "$dir/missing/new"))
		for ((code, from, to) in renames) {
			assertFails(code, { fs.rename(RenameOptions(from, to, success, fail, complete)) }, { fs.renameSync(from, to) })
		}
		// Saving to a path outside the sandbox gives 1300013; a missing temp file with no target
		// gives 1300002.
		for ((code, from, to) in listOf(Triple(1300013, temp, outside("f")), Triple(1300002, "$dir/missing", null))) {
			assertFails(code, { fs.saveFile(SaveFileOptions(from, to, success, fail, complete)) }, { fs.saveFileSync(from, to) })
		}
	}

	@Test
	fun getSavedFileListFailsWithNoSavedFilesFolder() {
		// Nothing has been saved, so the saved-files folder does not exist yet, and the call fails
		// with 1300002 instead of answering an empty list.
		fs.getSavedFileList(GetSavedFileListOptions(success, fail, complete))
		assertEquals(1300002, failedWith())
	}
}
