/*
 * Holds the views of one client card, taken once from its ClientItemBinding so ClientAdapter can
 * fill them on each bind.
 */
package app.client

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import com.google.android.material.textview.MaterialTextView

class ClientViewHolder(view: ClientItemBinding) : RecyclerView.ViewHolder(view.root) {

    val logoView: AppCompatImageView = view.imgClientLogo
    val urlView: MaterialTextView = view.tvClientUrl
    val nameView: MaterialTextView = view.tvClientName
    val cardView: CardView = view.cvSearchView
    val appIdView: MaterialTextView = view.tvClientAppId
    /**
     * Shows the combined live and sneak-peek text; the adapter hides it when that text is empty.
     */
    val liveAppIdView: MaterialTextView = view.tvLiveAppId
}
