package uts.sdk.modules.DCloudUniFileSystemManager

import android.os.ParcelFileDescriptor
import io.dcloud.uts.Map
import java.io.File

/**
 * The open file descriptors, keyed by the descriptor's number as a String: the file that each one
 * opened, and the ParcelFileDescriptor itself.
 */
internal class FileDesUtil {
    val openMap: Map<String, File> = Map<String, File>()
    private val descriptors: Map<String, ParcelFileDescriptor> = Map<String, ParcelFileDescriptor>()

    /**
     * ParcelFileDescriptor.open throws when the file cannot be opened, so nothing is recorded
     * then. The fd number is the key: descriptor 42 is stored as "42".
     */
    fun open(file: File, mode: Int): String {
        val descriptor = ParcelFileDescriptor.open(file, mode)
        val fd = descriptor.fd.toString()
        openMap[fd] = file
        descriptors[fd] = descriptor
        return fd
    }

    // null when the fd is not open
    fun descriptor(fd: String): ParcelFileDescriptor? = if (openMap.has(fd)) descriptors[fd] else null
}
