/*
 * Result delivered to getFileInfo's success callback: the digest, the size and an errMsg, each
 * marked JsonNotNull.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class GetFileInfoSuccessResult(
    @JsonNotNull
    open var digest: String,
	@JsonNotNull
    open var size: Number,
    @JsonNotNull
    open var errMsg: String) : UTSObject() {
}
