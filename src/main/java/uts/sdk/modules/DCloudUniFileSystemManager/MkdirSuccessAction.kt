/*
 * Reports success with one FileManagerSuccessResult carrying "mkdir:ok", passed to success and
 * then complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirSuccessAction (
    private val options: MkDirOptions
): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        var success = FileManagerSuccessResult("mkdir:ok");
        options.success?.invoke(success);
        options.complete?.invoke(success);
    }
}
