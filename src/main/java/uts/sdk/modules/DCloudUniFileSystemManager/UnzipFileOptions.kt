/*
 * Holds the arguments for extracting an archive: required source and destination paths, plus
 * optional success, failure and completion callbacks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class UnzipFileOptions(
    @JsonNotNull
    open var zipFilePath: String,
    @JsonNotNull
    open var targetPath: String,
    open var success: ((FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null
) : UTSObject()
