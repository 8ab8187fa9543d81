package example

import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import io.dcloud.uts.UTSAndroid
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import uts.sdk.modules.DCloudUniFileSystemManager.innerSandboxPath
import uts.sdk.modules.DCloudUniFileSystemManager.sandboxPath
import uts.sdk.modules.DCloudUniFileSystemManager.sandboxPathCache
import uts.sdk.modules.DCloudUniFileSystemManager.sandboxPathUsr

/**
 * The device under Robolectric, as the app runtime that loads the plug-in finds it: external storage,
 * and no all-files access.
 */
object Host {
	/**
	 * Call once before any path is resolved.
	 */
	fun start() {
		// Gives the shadow device an external storage folder.
		ShadowEnvironment.addExternalDir("external")
		// Off, as on a device that has not granted all-files access.
		allFilesAccess(false)
		// Robolectric gives each run new app folders, while the plug-in keeps the roots it resolved.
		sandboxPath = null
		sandboxPathCache = null
		sandboxPathUsr = null
		innerSandboxPath = null
	}

	fun allFilesAccess(allowed: Boolean) {
		val app = RuntimeEnvironment.getApplication()
		val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
		app.getSystemService(AppOpsManager::class.java)!!.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
	}

	/** Runs the "io" tasks and then the "main" ones, until both are idle. */
	fun settle() {
		// A task on one dispatcher may queue more on the other, so rounds repeat. A chain deeper
		// than four hops stays queued.
		repeat(4) {
			val idle = CountDownLatch(1)
			UTSAndroid.getDispatcher("io").async({ idle.countDown() })
			// The wait's result is ignored, so after 10 seconds the round goes on without error.
			idle.await(10, TimeUnit.SECONDS)
			shadowOf(Looper.getMainLooper()).idle()
		}
	}
}
