/*
 * Wraps the non-null string data handed to the success callback of a compressed-file read.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadCompressedFileResult (
  @JsonNotNull
  open var data: String,
) : UTSObject()
