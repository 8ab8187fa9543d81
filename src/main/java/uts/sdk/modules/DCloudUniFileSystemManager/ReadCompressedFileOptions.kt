/*
 * Holds the arguments for reading a compressed file: filePath and compressionAlgorithm strings are
 * required, and the success, fail and complete callbacks are optional and default to null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadCompressedFileOptions (
  @JsonNotNull
  open var filePath: String,
  @JsonNotNull
  open var compressionAlgorithm: String,
  open var success: ((result: ReadCompressedFileResult) -> Unit)? = null,
  open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
  open var complete: ((result: Any) -> Unit)? = null,
) : UTSObject()
