package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for truncating a file; no length means 0.
 */
open class TruncateFileOptions(
    @JsonNotNull
    open var filePath: String,
    open var length: Number? = null,
    open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
