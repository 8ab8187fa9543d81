package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * Options for reading entries of a zip file; with no entries every file is read, each in encoding.
 */
open class ReadZipEntryOptions(
    @JsonNotNull
    open var filePath: String,
    open var encoding: String? = null,
    open var entries: UTSArray<EntryItem>? = null,
    open var success: ((result: EntriesResult) -> Unit)? = null,
    open var fail: ((error: IFileSystemManagerFail) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null
) : UTSObject()
