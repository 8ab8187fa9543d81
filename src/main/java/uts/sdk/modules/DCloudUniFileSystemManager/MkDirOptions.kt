/*
 * Options for creating a directory: the target path, a recursive flag that defaults to false, and
 * optional success, fail and complete callbacks, where complete runs after either outcome.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MkDirOptions (
	// 要创建的目录路径。可用代码包路径 或 统一资源标识符（仅App 本地有效）
	@JsonNotNull
	var dirPath: String,
	// 是否在递归创建该目录的上级目录后再创建该目录。如果已经存在，则不执行任何操作。
	@JsonNotNull
	var recursive: Boolean = false,
	// 接口调用成功的回调函数
	var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
	// 接口调用失败的回调函数
	var fail: ((result: IFileSystemManagerFail) -> Unit)? = null,
	// 接口调用结束的回调函数（调用成功、失败都会执行）
	var complete: ((result: Any) -> Unit)? = null
) : UTSObject() {}
