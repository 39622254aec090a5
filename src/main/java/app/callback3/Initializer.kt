/*
 * Callback contract for a component that sets itself up from an Android Context.
 */
package app.callback3

import android.content.Context

interface Initializer {
    fun init(context: Context)
}
