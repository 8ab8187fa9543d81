/*
 * Serves as walk's onEnter predicate: it accepts directories, so every subdirectory is entered.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import java.io.File

internal object SavedFileDirectoryFilter: Function1<File,Boolean> {
    override fun invoke(file: File): Boolean {
       if (file.isDirectory()) {
           return true;
       }
       return false;
    }
}
