package uts.sdk.modules.DCloudUniFileSystemManager

/**
 * Reports a copy failure with code 1300201; fail fires before complete.
 */
internal class CopyFileLambda4(private val options: CopyFileOptions) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        val errno: FileSystemManagerFailImpl = FileSystemManagerFailImpl(1300201)
        options.fail?.invoke(errno)
        options.complete?.invoke(errno)
    }
}
