package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for saving a temporary file; with no filePath it goes into the saved-files folder.
 */
open class SaveFileOptions(
    @JsonNotNull
    open var tempFilePath: String,
    open var filePath: String? = null,
    open var success: ((result: SaveFileSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
