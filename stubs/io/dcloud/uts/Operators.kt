// Stand-in for the app runtime's io.dcloud.uts number and string helpers (the runtime is not to be
// had): JavaScript semantics for the members that the plug-in calls.
package io.dcloud.uts

private fun isWhole(value: Number): Boolean = value is Int || value is Long || value is Short || value is Byte

private fun narrow(value: Long): Number = if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value

operator fun Number.minus(other: Number): Number =
	if (isWhole(this) && isWhole(other)) narrow(this.toLong() - other.toLong()) else this.toDouble() - other.toDouble()

operator fun Number.inc(): Number = if (isWhole(this)) narrow(this.toLong() + 1) else this.toDouble() + 1

operator fun Number.compareTo(other: Number): Int =
	if (isWhole(this) && isWhole(other)) this.toLong().compareTo(other.toLong()) else this.toDouble().compareTo(other.toDouble())

fun numberEquals(a: Number, b: Number): Boolean = a.compareTo(b) == 0

/** A whole number prints without a fraction, in the given radix. */
fun Number.toString(radix: Number): String {
	val whole = this.toDouble()
	if (whole % 1.0 == 0.0) {
		return java.lang.Long.toString(whole.toLong(), radix.toInt())
	}
	return whole.toString()
}

/** Replaces the first match only, as JavaScript does with a string pattern. */
fun String.replace(searchValue: String, replaceValue: String): String {
	val index = this.indexOf(searchValue)
	if (index < 0) {
		return this
	}
	return this.subSequence(0, index).toString() + replaceValue + this.subSequence(index + searchValue.length, this.length)
}

fun String.substring(start: Number): String = this.subSequence(start.toInt(), this.length).toString()

fun String.toLowerCase(): String = this.lowercase()
