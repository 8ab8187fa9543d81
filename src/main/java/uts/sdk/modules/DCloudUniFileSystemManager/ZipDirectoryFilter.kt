/*
 * Returns true only for directories, which lets a file-tree walk enter every subdirectory.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import java.io.File

internal object ZipDirectoryFilter : Function1<File, Boolean> {
	override operator fun invoke(f: File): Boolean {
		if (f.isDirectory) {
			return true
		}
		return false
	}
}
