// Stand-in for the app runtime's task dispatcher (the runtime is not to be had).
package io.dcloud.uts.task

/** Runs a task, with its parameter, on the thread that the dispatcher stands for. */
interface UTSTaskDispatcher {
	fun async(task: (Any?) -> Unit, param: Any? = null)
}
