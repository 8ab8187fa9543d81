package uts.sdk.modules.DCloudUniFileSystemManager

import example.Host
import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.UTSAndroid
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The plug-in as the app runtime gets it on the example's Host, and what the callbacks of an async
 * form received.
 */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
	/**
	 * These are built when JUnit constructs the test, before setUpHost starts the Host.
	 */
	protected val fs: FileSystemManager = getFileSystemManager()
	protected val env = getEnv()
	private val received = mutableListOf<Pair<String, Any?>>()
	protected val success: (Any?) -> Unit = { received.add("success" to it) }
	protected val fail: (Any?) -> Unit = { received.add("fail" to it) }
	protected val complete: (Any?) -> Unit = { received.add("complete" to it) }

	@Before
	fun setUpHost() = Host.start()

	/** The folder or file that a uni path stands for. */
	protected fun real(path: String): File = File(UTSAndroid.convert2AbsFullPath(path))

	/**
	 * A plain path under java.io.tmpdir, which none of the env roots cover, so the plug-in must
	 * reject it as outside the sandbox.
	 */
	protected fun outside(name: String): String = File(System.getProperty("java.io.tmpdir"), name).path

	/** What the last async call answered: success or fail, then complete with the same value. */
	private fun answer(expected: String): Any? {
		Host.settle()
		// There must be exactly two callbacks, the outcome and then complete; an extra or missing
		// call fails the test.
		assertEquals(listOf(expected, "complete"), received.map { it.first })
		// complete gets the very same object as success or fail.
		assertSame(received[0].second, received[1].second)
		val value = received[0].second
		// Clearing here keeps each answer to the callbacks of one call.
		received.clear()
		return value
	}

	@Suppress("UNCHECKED_CAST")
	protected fun <T> succeeded(): T = answer("success") as T

	/**
	 * A fail value of any other type throws ClassCastException.
	 */
	protected fun failedWith(): Number = (answer("fail") as FileSystemManagerFailImpl).errCode

	/** That the async form fails with the code, and the Sync form throws it. */
	protected fun assertFails(code: Int, async: () -> Unit, sync: () -> Unit) {
		async()
		assertEquals(code, failedWith())
		// A Sync form that returns gives null, which fails this check.
		assertEquals(code, thrown(sync))
	}

	/** The code that a Sync form threw, or null when it returned. */
	protected fun thrown(block: () -> Unit): Number? {
		try {
			block()
			return null
		} catch (err: FileSystemManagerFailImpl) {
			return err.errCode
		}
	}
}
