/*
 * Pairs a path with its Stats; statSync returns an array of these.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FileStats(
    @JsonNotNull
    open var path: String,
    @JsonNotNull
    open var stats: Stats) : UTSObject() {
}
