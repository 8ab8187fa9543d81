/*
 * Carries the descriptor and target length for ftruncateSync; unlike the async options, it has no
 * callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FTruncateFileSyncOptions(
    @JsonNotNull
    open var fd: String,
    @JsonNotNull
    open var length: Number) : UTSObject() {
}
