package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * The options of writeSync, with the callbacks.
 */
open class WriteOptions(
    @JsonNotNull
    open var fd: String,
    @JsonNotNull
    open var data: Any,
    open var encoding: String? = null,
    open var length: Number? = null,
    open var offset: Number? = null,
    open var position: Number? = null,
    open var success: ((result: WriteResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
