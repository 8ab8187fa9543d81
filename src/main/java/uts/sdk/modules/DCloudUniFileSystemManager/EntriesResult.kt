package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.Map
import io.dcloud.uts.UTSObject

/**
 * Holds the same map of zip items twice, under entries and result, plus errMsg.
 */
open class EntriesResult (
    @JsonNotNull
    var entries: Map<String, ZipFileItem>,
    @JsonNotNull
    var result: Map<String, ZipFileItem>,
    /**
     * 错误信息
     */
    @JsonNotNull
    var errMsg: String
) : UTSObject()
