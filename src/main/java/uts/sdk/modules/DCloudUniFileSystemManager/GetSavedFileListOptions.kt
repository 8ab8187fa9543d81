/*
 * Takes no input, only optional callbacks, with success receiving a GetSavedFileListResult.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.UTSObject

open class GetSavedFileListOptions(
    open var success: ((result: GetSavedFileListResult) -> Unit)? = null,
    open var fail: ((result: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null) : UTSObject() {
}
