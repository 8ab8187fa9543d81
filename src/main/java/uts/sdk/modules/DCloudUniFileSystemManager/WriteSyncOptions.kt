/*
 * Describes a synchronous write to the descriptor in fd: required data, with encoding, length,
 * offset and position left null unless given.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class WriteSyncOptions(
    @JsonNotNull
    open var fd: String,
    @JsonNotNull
    open var data: Any,
    open var encoding: String? = null,
    open var length: Number? = null,
    open var offset: Number? = null,
    open var position: Number? = null
) : UTSObject()
