/*
 * Payload for success callbacks such as ftruncate's, holding only a non-null errMsg.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FileManagerSuccessResult(
    @JsonNotNull
    open var errMsg: String) : UTSObject() {
}
