// Stand-in for the app runtime's error types (the runtime is not to be had).
package io.dcloud.uniapp

interface IUniError {
	var errSubject: String
	var errMsg: String
}

/** A Throwable, so that a Sync form can throw its failure. */
open class UniError : Throwable(), IUniError {
	override var errSubject: String = ""
	override var errMsg: String = ""
}
