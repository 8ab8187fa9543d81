package uts.sdk.modules.DCloudUniFileSystemManager

import android.content.Context
import android.net.Uri

/**
 * Reads what a content:// URI holds through the app's ContentResolver.
 */
internal class ReadFileUtil {
    // null when the URI cannot be opened or read
    fun readContentUriAsByteArray(context: Context, uri: Uri): ByteArray? {
        try {
            // openInputStream can return null, which gives null; use closes the stream even when
            // readBytes throws.
            return context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            return null
        }
    }
}
