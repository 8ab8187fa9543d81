/*
 * Pairs optional data, null by default, with a required message string.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ZipFileItem(
    open var data: Any? = null,
    @JsonNotNull
    open var errMsg: String
) : UTSObject()
