/*
 * Bundles a file write request: a required path and data of any type, an optional encoding, and
 * optional success, failure and completion callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class WriteFileOptions(
    @JsonNotNull
    open var filePath: String,
    open var encoding: String? = null,
    @JsonNotNull
    open var data: Any,
    open var success: ((FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null
) : UTSObject()
