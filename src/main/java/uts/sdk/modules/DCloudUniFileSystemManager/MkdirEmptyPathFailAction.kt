/*
 * Reports an empty dirPath: error 1300066 is passed to fail, then to complete.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

internal class MkdirEmptyPathFailAction (
    private val options: MkDirOptions
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val err = FileSystemManagerFailImpl(1300066);
        options.fail?.invoke(err);
        options.complete?.invoke(err);
    }
}
