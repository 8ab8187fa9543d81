package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 调用接口的选项配置
 */
open class FStatSyncOptions (
    /**
     * 文件描述符
     */
    @JsonNotNull
    var fd: String
) : UTSObject()
