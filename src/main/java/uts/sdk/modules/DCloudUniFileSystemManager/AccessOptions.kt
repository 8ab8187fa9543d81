/*
 * Holds a required path, marked JsonNotNull, plus optional success, fail and complete callbacks
 * that default to null, all as open properties of a UTSObject.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class AccessOptions(
	@JsonNotNull
	open var path: String,
	open var success: ((result: FileManagerSuccessResult) -> Unit)? = null,
	open var fail: ((res: IFileSystemManagerFail) -> Unit)? = null,
	open var complete: ((res: Any) -> Unit)? = null
) : UTSObject()
