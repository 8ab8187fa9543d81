package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 调用接口的选项配置
 */
open class AppendFileOptions (
    /**
     * 要追加内容的文件路径 (本地路径)
     */
    @JsonNotNull
    var filePath: String,
    /**
     * 指定写入文件的字符编码
     */
    var encoding: String? = null,
    /**
     * 要追加的文本或二进制数据
     */
    @JsonNotNull
    var data: Any,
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
