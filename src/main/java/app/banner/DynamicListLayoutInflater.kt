/*
 * Gives the delegate a LayoutInflater taken from the parent view's context.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup

object DynamicListLayoutInflater :
(ViewGroup) -> LayoutInflater {
override fun invoke(root: ViewGroup): LayoutInflater = LayoutInflater.from(root.context)
}
