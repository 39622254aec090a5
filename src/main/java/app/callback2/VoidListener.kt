/*
 * Completion callback with no payload, annotated to run on the main thread.
 */
package app.callback2

import androidx.annotation.MainThread

interface VoidListener {
	@MainThread
	fun onDone()
}
