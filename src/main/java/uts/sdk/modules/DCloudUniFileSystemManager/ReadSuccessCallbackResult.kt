/*
 * Passed to ReadOption's success callback, it adds an errMsg string to the ArrayBuffer and
 * bytesRead count that ReadResult also holds.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadSuccessCallbackResult (
  @JsonNotNull
  open var arrayBuffer: ArrayBuffer,
  @JsonNotNull
  open var bytesRead: Number,
  @JsonNotNull
  open var errMsg: String,
) : UTSObject()
