/*
 * Same read arguments as ReadOption but with no callbacks: a required arrayBuffer and fd string,
 * plus optional length, offset and position numbers.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadSyncOption (
  @JsonNotNull
  open var arrayBuffer: ArrayBuffer,
  @JsonNotNull
  open var fd: String,
  open var length: Number? = null,
  open var offset: Number? = null,
  open var position: Number? = null,
) : UTSObject()
