/*
 * Wraps the saved file list as an array of strings marked JsonNotNull.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class GetSavedFileListResult(
    @JsonNotNull
    open var fileList: UTSArray<String>) : UTSObject() {
}
