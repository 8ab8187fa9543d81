/*
 * Truncates a file's text content and posts exactly one outcome handler through the given
 * dispatcher, either success or failure.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File

internal class TruncateTask(private val options: TruncateFileOptions, private val currentDispatcher: UTSTaskDispatcher, private val manager: AndroidFileSystemManager) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		val filePath = UTSAndroid.convert2AbsFullPath(options.filePath);
		val targetFile = File(filePath);
		// Missing paths and directories fail early with the same error that a read or truncation
		// exception produces.
		if (!targetFile.exists() || targetFile.isDirectory()) {
			currentDispatcher.async(TruncateFailure(options), null);
			return;
		}
		try {
			// Reads the whole file as text first; any exception here or inside truncatedBytes is
			// reported as a failure.
			val content = targetFile.readText();
			manager.truncatedBytes(content, options.length, targetFile);
		} catch (e: Exception) {
			currentDispatcher.async(TruncateFailure(options), null);
			return;
		}
		// Reached only when both reading and truncation finished without throwing.
		val success = FileManagerSuccessResult("truncateFile:ok");
		currentDispatcher.async(TruncateSuccess(options, success), null);
	}
}
