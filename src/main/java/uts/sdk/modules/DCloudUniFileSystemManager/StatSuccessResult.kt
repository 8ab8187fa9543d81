package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * The stats of the path and, when recursive, of each path under it.
 */
open class StatSuccessResult(
    @JsonNotNull
    open var stats: UTSArray<FileStats>,
    @JsonNotNull
    open var errMsg: String
) : UTSObject()
