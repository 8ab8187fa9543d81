package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for removing a folder; recursive removes what it holds too.
 */
open class RmDirOptions(
    @JsonNotNull
    open var dirPath: String,
    open var recursive: Boolean = false,
    open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
