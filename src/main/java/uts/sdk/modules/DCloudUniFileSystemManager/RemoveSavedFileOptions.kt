package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for deleting a saved file.
 */
open class RemoveSavedFileOptions(
    @JsonNotNull
    open var filePath: String,
    open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
