/*
 * Deletes one file after a sandbox check and an existence check, dispatching exactly one result
 * handler for whichever step ends the run.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File

internal class UnlinkTask(
	private val filePath: String,
	private val currentDispatcher: UTSTaskDispatcher,
	private val options: UnLinkOptions,
) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		// The sandbox check runs first, so rejected paths never reach any File access.
		if (!isSandyBoxPath(filePath, false)) {
			currentDispatcher.async(UnlinkNotSandboxFailure(options));
			return;
		}

		val targetFile = File(filePath);
		if (!targetFile.exists()) {
			currentDispatcher.async(UnlinkNotExistsFailure(options));
			return;
		}
		// delete() returning false, for example on a non-empty directory, becomes a delete
		// failure.
		val delRet = targetFile.delete();
		if (!delRet) {
			currentDispatcher.async(UnlinkDeleteFailure(options));
			return;
		}
		currentDispatcher.async(UnlinkSuccess(options));
	}
}
