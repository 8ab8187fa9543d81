/*
 * Pairs the ArrayBuffer used by a read with the number of bytes read, both non-null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadResult (
  @JsonNotNull
  open var arrayBuffer: ArrayBuffer,
  @JsonNotNull
  open var bytesRead: Number,
) : UTSObject()
