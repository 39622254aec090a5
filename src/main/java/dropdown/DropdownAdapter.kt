/*
 * Renders PriceFormatter entries as dropdown rows showing each name. Items and the count come from
 * the adapter's own copy of the list, and getView reuses a recycled row or inflates one.
 */
package dropdown

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.model.PriceFormatter
import com.qualaro.widget.other.FontTextView

class DropdownAdapter(
    private val mContext: Context,
    private val mLayoutResourceId: Int,
    province: List<PriceFormatter>
) :
    ArrayAdapter<PriceFormatter>(mContext, mLayoutResourceId, province) {

    /**
     * Copied at construction, so later changes to the caller's list do not change the rows.
     */
    private val items: List<PriceFormatter> = ArrayList(province)
    private var allItems: List<PriceFormatter> = ArrayList(province)

    override fun getItem(position: Int): PriceFormatter {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Hide the overscroll glow of the dropdown list
        parent.overScrollMode = View.OVER_SCROLL_NEVER
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here, outside the try.
        val view = convertView ?: (mContext as Activity).layoutInflater.inflate(
            mLayoutResourceId, parent, false
        )
        try {
            val item: PriceFormatter = getItem(position)
            val tvDropdowntext = view.findViewById<FontTextView>(app.resources.ResourceIds.tvDropdowntext)
            tvDropdowntext.text = item.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

}
