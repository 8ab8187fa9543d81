/*
 * Holds a required directory path and optional callbacks: success receives a ReadDirSuccessResult,
 * fail an IFileSystemManagerFail, and complete an untyped Any value.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadDirOptions (
  @JsonNotNull
  open var dirPath: String,
  open var success: ((result: ReadDirSuccessResult) -> Unit)? = null,
  open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
  open var complete: ((result: Any) -> Unit)? = null,
) : UTSObject()
