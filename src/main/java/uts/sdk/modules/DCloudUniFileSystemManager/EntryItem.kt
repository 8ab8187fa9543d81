package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Pairs a mount point path with an optional encoding for the zip file.
 */
open class EntryItem (
    /**
     * 挂载点路径
     */
    @JsonNotNull
    var path: String,
    /**
     * 压缩文件编码格式
     */
    var encoding: String? = null
) : UTSObject()
