package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSObject

/**
 * A file's mode (type and permission bits, see getFileMode), size in bytes and last change in
 * seconds.
 */
abstract class Stats : UTSObject() {
    /**
     * Each field stays 0 until set by whoever fills the Stats.
     */
    open var mode: Number = 0
    open var size: Number = 0
    open var lastModifiedTime: Number = 0

    abstract fun isDirectory(): Boolean

    abstract fun isFile(): Boolean
}
