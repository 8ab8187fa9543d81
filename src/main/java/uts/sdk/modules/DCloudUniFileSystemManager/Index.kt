/*
 * Maps file system error codes to messages, converts absolute device paths to the environment's
 * uni path prefixes, decides whether a path may be accessed, and builds Stats objects for files.
 * The four nullable path variables are filled from getEnv() the first time
 * convertRealPathToUniPath or isUniSystemPath runs, and both functions then share that cache.
 * isSandyBoxPath resolves its roots again on every call and compares normalized paths at directory
 * boundaries. wrapStats relies on getFileMode, which builds an octal mode string from the file
 * type and the read, write and execute checks.
 */
package uts.sdk.modules.DCloudUniFileSystemManager

import android.os.Build
import android.os.Environment
import io.dcloud.uniapp.extapi.getEnv
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.replace
import io.dcloud.uts.toString
import java.io.File

val FileSystemManagerUniErrorSubject: String = "uni-fileSystemManager"
/**
 * Lookup from numeric error code to English message, each code listed once, with the Android-only
 * entries after the shared ones.
 */
val FileSystemManagerUniErrors = Map<Number, String>(
	_uA(
		_uA(
			1200002,
			"Type error. only support base64 / utf-8"
		),
		_uA(
			1300002,
			"No such file or directory"
		),
		_uA(
			1300013,
			"Permission denied"
		),
		_uA(
			1300021,
			"Is a directory"
		),
		_uA(
			1300022,
			"Invalid argument"
		),
		_uA(
			1300066,
			"Directory not empty"
		),
		_uA(
			1301003,
			"Illegal operation on a directory"
		),
		_uA(
			1301005,
			"File already exists"
		),
		_uA(
			1300201,
			"System error"
		),
		_uA(
			1300202,
			"The maximum size of the file storage limit is exceeded"
		),
		_uA(
			1301111,
			"Brotli decompress fail"
		),
		_uA(
			// 以下部分为仅Android 端提供的错误码
			1302003,
			"Invalid flag"
		),
		_uA(
			1300009,
			"Bad file descriptor"
		),
		_uA(
			1300010,
			"Try again"
		),
		_uA(
			1300011,
			"Bad address"
		),
		_uA(
			1300012,
			"Operation would block"
		),
		_uA(
			1300014,
			"Network is unreachable"
		),
		_uA(
			1300015,
			"Unknown error"
		),
		_uA(
			1300016,
			"Not a directory"
		),
		_uA(
			1300017,
			"Text file busy"
		),
		_uA(
			1300018,
			"File too large"
		),
		_uA(
			1300019,
			"Read-only file system"
		),
		_uA(
			1300020,
			"File name too long"
		),
		_uA(
			1300033,
			"Too many symbolic links encountered"
		)
	)
)
val FILE_SYSTEM_MANAGER_SAVE_PATH: String = "uni-store/"
/**
 * Each call delegates to AndroidFileSystemManager.getManager(); the lambda holds no instance of
 * its own.
 */
val getFileSystemManager: () -> FileSystemManager = { AndroidFileSystemManager.getManager() }
/**
 * These hold the absolute sandbox, cache, user-data and internal-sandbox roots. They stay null
 * until convertRealPathToUniPath or isUniSystemPath first runs and are never reset, so later
 * changes to getEnv() are not seen.
 */
var sandboxPath: String? = null
var sandboxPathCache: String? = null
var sandboxPathUsr: String? = null
var innerSandboxPath: String? = null
// 判断当前传入地址是否处于沙盒中，仅支持绝对地址
fun isSandyBoxPath (inputPath: String, onlyRead: Boolean): Boolean {
	// On Android R and later, all-files access returns true before any other check, so even app
	// resource paths count as writable.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		if (Environment.isExternalStorageManager()) {
			console.log("Environment.isExternalStorageManager()");
			return true;
		}
	}
	// Normalizing first turns root/a/../../x into /x, so the path is judged by where it actually
	// points.
	val normalizedPath = File(inputPath).normalize().path
	val appResRoot = UTSAndroid.convert2AbsFullPath(getEnv().APP_RESOURCE_PATH);
	// A resource-directory match returns here, before the sandbox roots are tried, and gives true
	// only when onlyRead is set.
	if (isPathUnderRoot(normalizedPath, appResRoot)) {
		// 当前是app 资源目录地址，如果仅可读则返回true
		if (onlyRead) {
			return true;
		}
		return false;
	}
	// Sandbox and internal-sandbox paths pass for reads and writes alike.
	val sandyBoxRoot = UTSAndroid.convert2AbsFullPath(getEnv().SANDBOX_PATH);
	if (isPathUnderRoot(normalizedPath, sandyBoxRoot)) {
		return true;
	}
	val innerSandyBoxRoot = UTSAndroid.convert2AbsFullPath(getEnv().ANDROID_INTERNAL_SANDBOX_PATH);
	if (isPathUnderRoot(normalizedPath, innerSandyBoxRoot)) {
		return true;
	}
	// Any other location fails, including relative paths, which never start with an absolute root.
	return false;
}

/**
 * The root's trailing slashes are trimmed and a '/' is required after it, so with root /data/app/
 * both /data/app and /data/app/x match but /data/apple does not.
 */
private fun isPathUnderRoot (path: String, root: String): Boolean {
	val base = root.trimEnd('/')
	return path == base || path.startsWith(base + "/")
}

/**
 * Replaces the absolute root at the start of realPath with the matching getEnv() path. A path
 * under none of the four roots comes back unchanged.
 */
fun convertRealPathToUniPath (reassignedRealPath: String): String {
	var realPath = reassignedRealPath;
	if (sandboxPath == null) {
		sandboxPath = UTSAndroid.convert2AbsFullPath(getEnv().SANDBOX_PATH);
	}
	if (sandboxPathCache == null) {
		sandboxPathCache = UTSAndroid.convert2AbsFullPath(getEnv().CACHE_PATH);
	}
	if (sandboxPathUsr == null) {
		sandboxPathUsr = UTSAndroid.convert2AbsFullPath(getEnv().USER_DATA_PATH);
	}
	if (innerSandboxPath == null) {
		innerSandboxPath = UTSAndroid.convert2AbsFullPath(getEnv().ANDROID_INTERNAL_SANDBOX_PATH);
	}
	// Cache and user-data roots are tested before the sandbox root, and the first match wins, so
	// this order decides the prefix when roots nest.
	if (realPath.startsWith(sandboxPathCache as String)) {
		realPath = realPath.replace(sandboxPathCache as String, getEnv().CACHE_PATH)
	}
	else if (realPath.startsWith(sandboxPathUsr as String)) {
		realPath = realPath.replace(sandboxPathUsr as String, getEnv().USER_DATA_PATH)
	}
	else if (realPath.startsWith(sandboxPath as String)) {
		realPath = realPath.replace(sandboxPath as String, getEnv().SANDBOX_PATH)
	}
	else if (realPath.startsWith(innerSandboxPath as String)) {
		realPath = realPath.replace(innerSandboxPath as String, getEnv().ANDROID_INTERNAL_SANDBOX_PATH)
	}
	return realPath;
}
/**
 * Uses exact string equality with one of the four cached roots, so any file or subdirectory below
 * a root returns false.
 */
fun isUniSystemPath (path: String): Boolean {
	if (sandboxPath == null) {
		sandboxPath = UTSAndroid.convert2AbsFullPath(getEnv().SANDBOX_PATH);
	}
	if (sandboxPathCache == null) {
		sandboxPathCache = UTSAndroid.convert2AbsFullPath(getEnv().CACHE_PATH);
	}
	if (sandboxPathUsr == null) {
		sandboxPathUsr = UTSAndroid.convert2AbsFullPath(getEnv().USER_DATA_PATH);
	}
	if (innerSandboxPath == null) {
		innerSandboxPath = UTSAndroid.convert2AbsFullPath(getEnv().ANDROID_INTERNAL_SANDBOX_PATH);
	}
	if (path == sandboxPath || path == sandboxPathCache || path == sandboxPathUsr || path == innerSandboxPath) {
		return true
	}
	return false;
}

/**
 * Size is set only for regular files, so directories keep whatever size AndroidStats starts with.
 * The seconds value uses Long division and truncates, e.g. 1999 ms gives 1.
 */
fun wrapStats (sourceFile: File): Stats {
	val stats = AndroidStats()
	stats.mIsFile = sourceFile.isFile
	// 将毫秒数转为秒数
	stats.lastModifiedTime = sourceFile.lastModified() / 1000
	stats.mode = getFileMode(sourceFile)
	if (sourceFile.isFile) {
		stats.size = sourceFile.length()
	}
	return stats;
}
// 返回文件的系统权限
fun getFileMode (sourceFile: File): Number { // uniapp 中的结果为 0100000111111111
	// java中的 File 对象中没有找到获取文件系统权限的相关方法,作此实现
	// 返回结果，最前面全为0的二进制改为了8进制
	var res: String = "0"
	// A path that is neither file nor directory gets no type digits. For a missing path all three
	// permission checks fail, giving "00000", which is 0.
	if (sourceFile.isFile) {
		// 添加文件特征值
		res += "10"
	} else if (sourceFile.isDirectory) {
		// 添加文件夹特征值
		res += "04"
	}
	// 权限位由 读(4)、写(2)、执行(1) 相加得到
	var mode: Number = 7
	if (sourceFile.canRead() && sourceFile.canWrite() && sourceFile.canExecute()) { // java 中对于操作系统文件的支持不足，且该方法目前没有进行写权限的校验，因为校验需要对于模块中所有操作文件权限的行为进行校验，因此目前的写权限只是按照对于Java 程序代码的权限显示
		mode = 7;
	} else {
		// Each missing permission subtracts its bit from 7, e.g. readable and writable but not
		// executable gives 6.
		if (!sourceFile.canRead()) {
			mode -= 4;
		}
		if (!sourceFile.canWrite()) {
			mode -= 2;
		}
		if (!sourceFile.canExecute()) {
			mode -= 1;
		}
	}
	// Only the owner digit varies, and group and other stay 0. A readable, writable,
	// non-executable file builds "0100600", which is octal 100600 = 33152. A full-access directory
	// builds "0040700" = 16832.
	res += "0" + mode.toString(10) + "00";
	return (res.toInt(8));
}
