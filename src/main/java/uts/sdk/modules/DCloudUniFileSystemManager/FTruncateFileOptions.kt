/*
 * Holds the arguments for an asynchronous ftruncate call: the descriptor string and target length,
 * plus optional success, fail and complete callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FTruncateFileOptions(
    @JsonNotNull
    open var fd: String,
	@JsonNotNull
    open var length: Number,
    open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((result: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null) : UTSObject() {
}
