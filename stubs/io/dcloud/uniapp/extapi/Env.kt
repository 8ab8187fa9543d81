// Stand-in for the app runtime's environment (the runtime is not to be had): each root as a prefix
// ending in "/", which UTSAndroid.convert2AbsFullPath maps onto the root's folder.
package io.dcloud.uniapp.extapi

class UniEnv {
	val SANDBOX_PATH: String = "unifile://sandbox/"
	val CACHE_PATH: String = "unifile://cache/"
	val USER_DATA_PATH: String = "unifile://usr/"
	val ANDROID_INTERNAL_SANDBOX_PATH: String = "unifile://internal/"
	val APP_RESOURCE_PATH: String = "unifile://resource/"
}

private val env = UniEnv()

fun getEnv(): UniEnv = env
