/*
 * Success payload for a directory read: a non-null files array of strings plus a non-null errMsg
 * string.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class ReadDirSuccessResult (
  @JsonNotNull
  open var files: UTSArray<String>,
  @JsonNotNull
  open var errMsg: String,
) : UTSObject()
