/*
 * Options for opening a file: the path, a required flag string, and optional success, fail and
 * complete callbacks, with success receiving an OpenFileSuccessResult.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenFileOptions (
	// 要打开的文件路径。可用代码包路径 或 统一资源标识符（仅App 本地有效）
	@JsonNotNull
	var filePath: String,
	// 文件系统标志位
	@JsonNotNull
	var flag: String,
	// 接口调用成功的回调函数，返回参数具体见下面说明
	var success: ((result: OpenFileSuccessResult) -> Unit)? = null,
	// 接口调用失败的回调函数
	var fail: ((result: IFileSystemManagerFail) -> Unit)? = null,
	// 接口调用结束的回调函数（调用成功、失败都会执行）
	var complete: ((result: Any) -> Unit)? = null
) : UTSObject() {}
