// Stand-in for the app runtime's io.dcloud.uts value types (the runtime is not to be had): only the
// members that the plug-in calls.
package io.dcloud.uts

/** Base of every options and result class. */
open class UTSObject

/** Marks a field that the runtime never hands over as null. */
annotation class JsonNotNull

/** The runtime's array type. */
open class UTSArray<E> : ArrayList<E>() {
	companion object {
		fun <E> fromNative(list: List<E>): UTSArray<E> {
			val array = UTSArray<E>()
			array.addAll(list)
			return array
		}
	}
}

/** Array literal. */
fun <T> _uA(vararg items: T): UTSArray<T> = UTSArray.fromNative(items.asList())

/** The runtime's Map, built from [key, value] pairs. */
open class Map<K, V>() {
	private val entries = LinkedHashMap<K, V>()

	@Suppress("UNCHECKED_CAST")
	constructor(pairs: UTSArray<out UTSArray<out Any?>>) : this() {
		pairs.forEach { pair -> entries[pair[0] as K] = pair[1] as V }
	}

	fun has(key: K): Boolean = entries.containsKey(key)

	operator fun get(key: K): V? = entries[key]

	operator fun set(key: K, value: V) {
		entries[key] = value
	}

	fun delete(key: K): Boolean = entries.remove(key) != null
}

object console {
	fun log(vararg args: Any?) {
		println(args.joinToString(" "))
	}
}

/** Binary data: the bytes themselves. */
class ArrayBuffer(val bytes: ByteArray)
