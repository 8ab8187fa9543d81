/*
 * Holds the arguments for reading a file: filePath is required, while encoding and all three
 * callbacks are optional and default to null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadFileOptions (
  open var encoding: String? = null,
  @JsonNotNull
  open var filePath: String,
  open var success: ((result: ReadFileSuccessResult) -> Unit)? = null,
  open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
  open var complete: ((result: Any) -> Unit)? = null,
) : UTSObject()
