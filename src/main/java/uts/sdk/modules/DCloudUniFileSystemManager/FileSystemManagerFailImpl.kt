/*
 * Builds a fail result from an error code, taking its subject and message from the module's error
 * tables.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uniapp.UniError

open class FileSystemManagerFailImpl : UniError, IFileSystemManagerFail {
	constructor(errCode: Number) : super() {
        this.errSubject = FileSystemManagerUniErrorSubject
		this.errCode = errCode
		// A code missing from FileSystemManagerUniErrors yields an empty message rather than null.
		this.errMsg = FileSystemManagerUniErrors[errCode] ?: ""
	}

	/**
	 * Overrides the interface's errCode and is final, so subclasses cannot redeclare it.
	 */
	final override var errCode: Number
}
