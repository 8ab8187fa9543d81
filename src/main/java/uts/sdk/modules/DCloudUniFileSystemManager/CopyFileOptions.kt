package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 调用接口的选项配置
 */
open class CopyFileOptions (
    /**
     * 要读取的源文件路径 (统一资源地址)
     */
    @JsonNotNull
    var srcPath: String,
    /**
     * 要写入的目标文件路径 (本地路径)
     */
    @JsonNotNull
    var destPath: String,
    /**
     * 接口调用成功的回调函数
     */
    var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    /**
     * 接口调用失败的回调函数
     */
    var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    /**
     * 接口调用结束的回调函数（调用成功、失败都会执行）
     */
    var complete: ((result: Any?) -> Unit)? = null
) : UTSObject()
