/*
 * Describes a callback-based read from a descriptor: arrayBuffer and the fd string are required,
 * length, offset and position are optional numbers, and success receives a
 * ReadSuccessCallbackResult.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.ArrayBuffer
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadOption (
  @JsonNotNull
  open var arrayBuffer: ArrayBuffer,
  @JsonNotNull
  open var fd: String,
  open var length: Number? = null,
  open var offset: Number? = null,
  open var position: Number? = null,
  open var complete: ((result: Any) -> Unit)? = null,
  open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
  open var success: ((result: ReadSuccessCallbackResult) -> Unit)? = null,
) : UTSObject()
