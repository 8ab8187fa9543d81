package uts.sdk.modules.DCloudUniFileSystemManager

/**
 * The Stats that wrapStats fills in from a java.io.File.
 */
open class AndroidStats : Stats() {
    /**
     * isFile reads this flag, while isDirectory reads mode, so each must be set apart.
     */
    var mIsFile: Boolean = false

    // The type digits of the mode are 04 for a directory, as getFileMode writes them.
    override fun isDirectory(): Boolean = mode.toInt() shr 12 == 4

    override fun isFile(): Boolean = mIsFile
}
