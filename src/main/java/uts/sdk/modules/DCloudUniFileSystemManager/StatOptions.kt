package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Options for stat; recursive also lists every path under a folder.
 */
open class StatOptions(
    @JsonNotNull
    open var path: String,
    open var recursive: Boolean = false,
    open var success: ((result: StatSuccessResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
