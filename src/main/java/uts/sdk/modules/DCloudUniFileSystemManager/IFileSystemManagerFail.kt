/*
 * Extends IUniError with the numeric errCode that fail callbacks receive.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uniapp.IUniError

interface IFileSystemManagerFail : IUniError {
	var errCode: Number
}
