/*
 * Builds the readZipEntry result from a directory already extracted to targetPath, keyed by path
 * relative to that directory. Without options.entries, every regular file is read with
 * options.encoding. With entries, only the listed files are read, each with its own encoding, and
 * any listed path that is absent or is a directory gets a "no such file" item.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.Map
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import kotlin.io.walk
import kotlin.jvm.internal.Ref

/// 读取解压目录中的文件条目，完成后删除该目录
internal class ReadZipEntryTask : Function1<Any?, Unit> {
	private var targetPath: Ref.ObjectRef<String>
	private var options: ReadZipEntryOptions
	private var currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>
	private var manager: Ref.ObjectRef<AndroidFileSystemManager>
	constructor(targetPath: Ref.ObjectRef<String>, options: ReadZipEntryOptions, currentDispatcher: Ref.ObjectRef<UTSTaskDispatcher>, manager: Ref.ObjectRef<AndroidFileSystemManager>) {
		this.targetPath = targetPath
		this.options = options
		this.currentDispatcher = currentDispatcher
		this.manager = manager
	}
	override operator fun invoke(value: Any?) {
		val file = File(this.targetPath.element)
		val resultMap: Map<String, ZipFileItem> = Map<String, ZipFileItem>()
		val entriesInfo = this.options.entries
		if (entriesInfo != null) {
			entriesInfo.forEach(fun(item) {
				val entryFile = File(this.targetPath.element + "/" + item.path)
				if (!entryFile.exists() || entryFile.isDirectory()) {
					val zipFileItem = ZipFileItem(null, "no such file")
					resultMap[item.path] = zipFileItem
				}
			})
		}
		// ZipDirectoryFilter lets the walk descend into every directory; directories are still
		// visited but are skipped below.
		file.walk().onEnter(ZipDirectoryFilter).forEach(fun(f: File) {
			if (this.options.entries == null) {
				if (!f.isDirectory()) {
					val text = this.manager.element.readFileSync(f.path, this.options.encoding)
					val zipFileItem = ZipFileItem(text, "readZipEntry:ok")
					// The key is the path minus targetPath and one separator, so targetPath /t and
					// file /t/a/b.txt give the key a/b.txt.
					resultMap[f.path.substring(this.targetPath.element.length + 1)] = zipFileItem
				}
			} else {
				if (!f.isDirectory()) {
					entriesInfo?.forEach(fun(item) {
						if (this.targetPath.element + "/" + item.path == f.path) {
							val text = this.manager.element.readFileSync(f.path, item.encoding)
							val zipFileItem = ZipFileItem(text, "readZipEntry:ok")
							resultMap[item.path] = zipFileItem
						}
					})
				}

			}
		})
        val success = Ref.ObjectRef<EntriesResult>()
        success.element = EntriesResult(resultMap, resultMap, "readZipEntry:ok")
        this.currentDispatcher.element.async(ReadZipEntrySuccess(this.options, success))
        // Deletion happens after the success is posted, but the map already holds the read text,
        // so it is not affected.
        file.deleteRecursively()
	}
}
