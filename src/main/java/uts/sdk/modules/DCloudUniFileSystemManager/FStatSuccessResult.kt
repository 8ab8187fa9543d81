package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Wraps the Stats for one file descriptor in the fstat success callback.
 */
open class FStatSuccessResult (
    /**
     * Stats 对象
     */
    @JsonNotNull
    var stats: Stats
) : UTSObject()
