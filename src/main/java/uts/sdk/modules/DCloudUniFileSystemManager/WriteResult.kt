/*
 * Reports a write's outcome as a byte count plus a message.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class WriteResult(
    @JsonNotNull
    open var bytesWritten: Number,
    @JsonNotNull
    open var errMsg: String
) : UTSObject()
