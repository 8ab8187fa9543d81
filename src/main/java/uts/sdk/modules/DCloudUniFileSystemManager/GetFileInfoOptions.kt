/*
 * Arguments for getFileInfo: a required file path, an optional digest algorithm, and optional
 * success, fail and complete callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class GetFileInfoOptions(
    @JsonNotNull
    open var filePath: String,
	open var digestAlgorithm: String? = null,
    open var success: ((result: GetFileInfoSuccessResult) -> Unit)? = null,
    open var fail: ((result: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null) : UTSObject() {
}
