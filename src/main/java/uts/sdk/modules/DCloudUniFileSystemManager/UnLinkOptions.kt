/*
 * Carries the arguments for deleting a file: a required path, plus success, failure and completion
 * callbacks that default to null.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class UnLinkOptions(
    @JsonNotNull
    open var filePath: String,
    open var success: ((FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null
) : UTSObject()
