/*
 * Hands a readZipEntry request to background work by queuing a ReadZipEntryTask on the "io"
 * dispatcher and giving it the "main" dispatcher for posting results back.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.task.UTSTaskDispatcher
import kotlin.jvm.internal.Ref

internal class ReadZipEntryStart : Function1<FileManagerSuccessResult, Unit> {
	private var targetPath: Ref.ObjectRef<String>
	private var options: ReadZipEntryOptions
	private var manager: Ref.ObjectRef<AndroidFileSystemManager>
	constructor(targetPath: Ref.ObjectRef<String>, options: ReadZipEntryOptions, manager: Ref.ObjectRef<AndroidFileSystemManager>) {
		this.targetPath = targetPath
		this.options = options
		this.manager = manager
	}
	/**
	 * The result is ignored; only reaching this point matters.
	 */
	override operator fun invoke(result: FileManagerSuccessResult) {
		val currentDispatcher = Ref.ObjectRef<UTSTaskDispatcher>()
		// This is captured before queuing so the task posts its success callback on main, not on
		// io.
		currentDispatcher.element = UTSAndroid.getDispatcher("main")
		UTSAndroid.getDispatcher("io").async(ReadZipEntryTask(this.targetPath, this.options, currentDispatcher, this.manager))
	}
}
