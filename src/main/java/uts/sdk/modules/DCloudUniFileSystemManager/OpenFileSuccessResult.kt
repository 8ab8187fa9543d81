/*
 * Result passed to a successful open: a string file descriptor plus an error message.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenFileSuccessResult (
	// 文件描述符，可用于 FileSystemManager 其它 API
	@JsonNotNull
	var fd: String,
	@JsonNotNull
	var errMsg: String
) : UTSObject() {}
