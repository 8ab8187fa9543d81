/*
 * Closes the descriptor held in the shared reference, removes options.fd from the manager's open
 * map, and reports close:ok through success and then complete. If anything in the try block
 * throws, error code 1300009 goes through fail and then complete instead.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import android.os.ParcelFileDescriptor
import kotlin.jvm.internal.Ref

internal class CloseAction (private val fd: Ref.ObjectRef<ParcelFileDescriptor>, private val manager: AndroidFileSystemManager, private val options: CloseOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        // When close throws, the later lines are skipped, so the open-map entry stays in place.
        try {
            fd.element.close()
            val result = FileManagerSuccessResult("close:ok")
            if (manager.fileDesUtil.openMap.has(options.fd)) {
                manager.fileDesUtil.openMap.delete(options.fd)
            }
            options.success?.invoke(result)
            options.complete?.invoke(result)
        } catch (e: Throwable) {
            val errno = FileSystemManagerFailImpl(1300009)
            options.fail?.invoke(errno)
            options.complete?.invoke(errno)
        }
    }
}
