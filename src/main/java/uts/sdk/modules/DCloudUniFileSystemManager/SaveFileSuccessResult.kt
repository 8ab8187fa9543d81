package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * The saved file's path, as a uni path where it lies under a root.
 */
open class SaveFileSuccessResult(
    @JsonNotNull
    open var savedFilePath: String,
    @JsonNotNull
    open var errMsg: String
) : UTSObject()
