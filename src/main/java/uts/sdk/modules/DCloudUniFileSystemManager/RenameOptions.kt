package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for moving oldPath to newPath.
 */
open class RenameOptions(
    @JsonNotNull
    open var oldPath: String,
    @JsonNotNull
    open var newPath: String,
    open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
