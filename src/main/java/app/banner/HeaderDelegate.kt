/*
 * Renders HeaderItem entries as a header-template row through adapterDelegateViewBinding, using
 * the same inflater, binding-factory and binder wiring. The binder lets the header view lay itself
 * out from the item's widget. When native checkout is enabled and the delegate was built with
 * isNative, it also stores the bound header view in HomeActivity's static toolbarMenuCartView. A
 * widget whose isShow is false hides the row instead.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HeaderTemplateBinding
import com.qualaro.model.AppConfig
import com.qualaro.robin.activity.HomeActivity
import app.core.setVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.display.DisplayItem
import app.home.widgets.HeaderItem

class HeaderDelegate {
    companion object {
        /**
         * context must be an Activity, because the binder casts it. Any other Context throws
         * ClassCastException when a row is bound.
         */
        fun createHeaderDelegate(
            context: Context,
            isNative: Boolean
        ): AdapterDelegate<List<DisplayItem>> {
            return adapterDelegateViewBinding<HeaderItem, DisplayItem, HeaderTemplateBinding>(
                HeaderViewFactory.instance,
                { item, _, _ -> item is HeaderItem },
                block = {
                    val holder = this
                    holder.bind(HeaderBinder(holder, context, isNative))
                },
                layoutInflater = HeaderInflater.instance

            )
        }
    }

    private class HeaderInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }

        companion object {
            val instance = HeaderInflater()
        }
    }

    private class HeaderViewFactory : (LayoutInflater, ViewGroup) -> HeaderTemplateBinding {
        override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): HeaderTemplateBinding {
            // attachToParent is false because RecyclerView adds the row to the parent itself.
            return HeaderTemplateBinding.inflate(layoutInflater, root, false)
        }

        companion object {
            val instance = HeaderViewFactory()
        }
    }

    /**
     * Binds the holder's item to its view binding.
     * */
    private class HeaderBinder(
        private val holder: AdapterDelegateViewBindingViewHolder<HeaderItem, HeaderTemplateBinding>,
        private val context: Context,
        private val isNative: Boolean
    ) : (List<Any?>) -> Unit {

        /**
         * Payloads are ignored, and a missing widget returns early without touching visibility.
         */
        override fun invoke(payloads: List<Any?>) {
            val displayItem = holder.item
            val widget = displayItem.widget ?: return

            if (widget.isShow) {
                holder.binding.headerView.setupLayout(
                    context as Activity,
                    context,
                    widget,
                    isNative
                )

                // Both flags must hold before the static field is written. Each bind of a native
                // header overwrites it with the most recently bound view, which stays referenced
                // after the row is recycled.
                if (AppConfig.nativeCheckoutEnabled) {
                    if (isNative) {
                        HomeActivity.toolbarMenuCartView = holder.binding.headerView
                    }
                }

                holder.itemView.setVisible(true)
            } else {
                holder.itemView.setVisible(false)
            }
        }
    }
}
