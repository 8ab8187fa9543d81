/*
 * Delivers the collected file list: the result is read from its Ref holder, and that one object
 * goes to success, then to complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import kotlin.jvm.internal.Ref

internal class GetSavedFileListSuccessAction(private val options: GetSavedFileListOptions, private val result: Ref.ObjectRef<GetSavedFileListResult>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        options.success?.invoke(result.element);
        options.complete?.invoke(result.element);
    }

}
