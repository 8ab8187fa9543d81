// Stand-in for the app runtime's UTSAndroid (the runtime is not to be had): the running Application,
// the "main" and "io" dispatchers, and the mapping of the environment's roots onto folders.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.task.UTSTaskDispatcher
import java.io.File
import java.util.concurrent.Executors

object UTSAndroid {
	/** Posts each task to the Android main looper. */
	private val mainDispatcher = object : UTSTaskDispatcher {
		override fun async(task: (Any?) -> Unit, param: Any?) {
			Handler(Looper.getMainLooper()).post { task(param) }
		}
	}

	/** Runs tasks in order on one background thread. */
	private val ioDispatcher = object : UTSTaskDispatcher {
		private val executor = Executors.newSingleThreadExecutor { runnable ->
			val thread = Thread(runnable, "uts-io")
			thread.isDaemon = true
			thread
		}

		override fun async(task: (Any?) -> Unit, param: Any?) {
			executor.execute { task(param) }
		}
	}

	fun getAppContext(): Context? = ActivityThread.currentApplication()

	fun getDispatcher(name: String): UTSTaskDispatcher = if (name == "main") mainDispatcher else ioDispatcher

	/**
	 * Maps a path under one of getEnv()'s prefixes onto that root's folder: the sandbox is the app's
	 * external files folder, with the cache and user data folders inside it, the internal sandbox is
	 * the app's data folder, and the app's resources are its assets. Any other path comes back as it is.
	 */
	fun convert2AbsFullPath(path: String): String {
		val env = getEnv()
		if (path.startsWith(env.APP_RESOURCE_PATH)) {
			return "/android_asset/" + path.substring(env.APP_RESOURCE_PATH.length)
		}
		val context = getAppContext()!!
		val sandbox = context.getExternalFilesDir(null) ?: context.filesDir
		val roots = listOf(
			env.SANDBOX_PATH to sandbox,
			env.CACHE_PATH to File(sandbox, "cache"),
			env.USER_DATA_PATH to File(sandbox, "usr"),
			env.ANDROID_INTERNAL_SANDBOX_PATH to context.dataDir
		)
		for ((prefix, folder) in roots) {
			if (path.startsWith(prefix)) {
				folder.mkdirs()
				return folder.path + "/" + path.substring(prefix.length)
			}
		}
		return path
	}
}
