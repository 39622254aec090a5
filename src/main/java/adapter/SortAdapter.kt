/*
 * Lists sort options and highlights at most one of them. selectedPosition starts at NO_POSITION,
 * so no row is accented until the first tap. A tap stores the new position, rebinds the old and
 * new rows, and then tells the listener. The listener can be set at any time through setListener,
 * and null clears it.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.model.AppConstants
import com.qualaro.model.SortOption
import com.qualaro.widget.other.FontTextView

/**
 * The sort choices of a product list (sort sheet): one row per [SortOption]; a tap marks it selected and tells
 * the [SortAdapterListener].
 */
class SortAdapter(private val sorts: List<SortOption>) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    interface SortAdapterListener {
        fun onSortSelected(sort: SortOption)
    }

    private var listener: SortAdapterListener? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setListener(listener: SortAdapterListener?) {
        this.listener = listener
    }

    class SortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: FontTextView = view.findViewById(ResourceIds.sort_params_textview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder =
        SortViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.template_sort_by, parent, false))

    override fun getItemCount(): Int = sorts.size

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val sort = sorts[position]
        holder.text.text = sort.title
        // Both branches set colour and typeface because a recycled holder keeps the styling of the
        // row it showed before.
        if (position == selectedPosition) {
            holder.text.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            holder.text.typeface = AppConstants.TYPEFACE_BOLD
        } else {
            holder.text.setTextColor(Color.DKGRAY)
            holder.text.typeface = AppConstants.TYPEFACE_DEFAULT
        }
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // bindingAdapterPosition is read when the tap happens, not taken from the bind-time
            // position. The sort passed to the listener is still the one captured at bind.
            selectedPosition = holder.bindingAdapterPosition
            // The previous row is rebound so it loses its accent. For example, tapping row 2 after
            // row 0 rebinds rows 0 and 2, and the first tap rebinds only the tapped row.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            listener?.onSortSelected(sort)
        }
    }
}
