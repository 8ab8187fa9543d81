/*
 * Carries a file read's result data, typed as Any and marked non-null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReadFileSuccessResult (
  @JsonNotNull
  open var data: Any,
) : UTSObject()
