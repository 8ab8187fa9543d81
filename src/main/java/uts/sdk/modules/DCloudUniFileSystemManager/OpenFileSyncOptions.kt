/*
 * Synchronous counterpart of the open options: only the file path and flag, with no callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenFileSyncOptions (
	// 要打开的文件路径。可用代码包路径 或 统一资源标识符（仅App 本地有效）
	@JsonNotNull
	var filePath: String,
	// 文件系统标志位
	@JsonNotNull
	var flag: String
) : UTSObject() {}
