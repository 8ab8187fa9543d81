/*
 * Declares the file operations a manager must provide, mostly in pairs: an asynchronous method
 * taking an options object and a Sync variant taking plain arguments or a sync options object. The
 * async forms return nothing, so their results reach the caller only through the success, fail and
 * complete callbacks on the options, as in FTruncateFileOptions. Sync forms that produce data
 * return it directly. openSync returns a String, the same type as the fd field that ftruncate's
 * options require, so a descriptor is obtained before descriptor-based calls.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSArray

interface FileSystemManager {
	fun access(options: AccessOptions)

	fun accessSync(path: String)

	fun appendFile(options: AppendFileOptions)
	
	/**
	 * data is typed Any and encoding is nullable, so each implementation decides how to read both.
	 */
	fun appendFileSync(filePath: String, data: Any, encoding: String?)

	fun close(options: CloseOptions)

	fun closeSync(options: CloseSyncOptions)

	fun copyFile(options: CopyFileOptions)
	
	fun copyFileSync(srcPath: String, destPath: String)

	fun fstat(options: FStatOptions)
	
	fun fstatSync(options: FStatSyncOptions): Stats

	fun ftruncate(options: FTruncateFileOptions)
	
	fun ftruncateSync(options: FTruncateFileSyncOptions)

	fun getFileInfo(options: GetFileInfoOptions)

	fun getSavedFileList(options: GetSavedFileListOptions)
	
	fun mkdir(options: MkDirOptions)
	
	fun mkdirSync(dirPath: String, recursive: Boolean)

	fun open(options: OpenFileOptions)
	
	fun openSync(options: OpenFileSyncOptions): String

	fun readFile(options: ReadFileOptions)

	fun readFileSync(
        filePath: String,
        encoding: String?
    ): Any

	fun read(option: ReadOption)
	
	fun readSync(option: ReadSyncOption): ReadResult

	fun readdir(options: ReadDirOptions)
	
	/**
	 * The result is nullable, so callers must handle null as well as an empty array.
	 */
	fun readdirSync(dirPath: String): UTSArray<String>?

	fun readZipEntry(options: ReadZipEntryOptions)

	fun rmdir(options: RmDirOptions)
	
	fun rmdirSync(dirPath: String, recursive: Boolean)

	fun rename(options: RenameOptions)
	
	fun renameSync(oldPath: String, newPath: String)
	
	fun removeSavedFile(options: RemoveSavedFileOptions)

	fun readCompressedFile(options: ReadCompressedFileOptions)
	
	fun readCompressedFileSync(filePath: String, compressionAlgorithm: String): String
	
	fun saveFile(options: SaveFileOptions)
	
	fun saveFileSync(tempFilePath: String, filePath: String?): String

	fun stat(options: StatOptions)
	
	fun statSync(path: String, recursive: Boolean): UTSArray<FileStats>
	
	fun truncate(options: TruncateFileOptions)
	
	/**
	 * length is nullable here, while ftruncateSync's options require a non-null length.
	 */
	fun truncateSync(filePath: String, length: Number?)

	fun unlink(options: UnLinkOptions)
	
	fun unlinkSync(filePath: String)

	fun unzip(options: UnzipFileOptions)

	fun writeFile(options: WriteFileOptions)

	fun writeFileSync(
        filePath: String,
        data: Any,
        encoding: String?
    )

	fun write(options: WriteOptions)
	
	fun writeSync(options: WriteSyncOptions): WriteResult
}
