/*
 * Binds a list of AppClient records to card rows in a RecyclerView, filling name, website, app id
 * and logo, and building one live/sneak-peek line from two possible sources per value. setClients
 * replaces the whole list and redraws every row, and each bound card passes its client to the
 * click callback given to the constructor.
 */
package app.client

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import app.core.ShopifyUtils
import app.resources.StringRes
import com.qualaro.robin.kotlin.data.model.response.AppClient

class ClientAdapter(
    private val context: Context,
    private val clickListener: (AppClient) -> Unit
) : RecyclerView.Adapter<ClientViewHolder>() {

    /**
     * Starts empty, so no rows show until setClients is called; getItemCount and every bind read
     * from this list.
     */
    private var clients: List<AppClient> = listOf()
    private var searchMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
        val binding = ClientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClientViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {


        holder.nameView.text = clients[position].name
        holder.urlView.text = clients[position].website
        holder.appIdView.text = clients[position].appid

        // Build up the text for Live and Sneak Peek
        var liveAndPeek = ""
        // For both live and sneak peek, the value under qualaro_version is used first, and the
        // top-level field only when that one is empty. Each piece is added as label, space, value,
        // space.
        if (clients[position].qualaro_version.live_android.isNotEmpty()) {
            liveAndPeek += "${context.getString(StringRes.live_android)} ${clients[position].qualaro_version.live_android} "

        } else if (clients[position].live_android.isNotEmpty()) {
            liveAndPeek += "${context.getString(StringRes.live_android)} ${clients[position].live_android} "
        }
        // The slash is added only when both a live and a sneak-peek value exist, from either
        // source. For example, live 2.1 and sneak peek 3.0 give the live label, 2.1, the slash,
        // then the sneak label and 3.0, ending in a space.
        if ((
                    clients[position].qualaro_version.sneakpeek_android.isNotEmpty() || clients[position].sneakpeek_android.isNotEmpty())
            && (
                    clients[position].qualaro_version.live_android.isNotEmpty() || clients[position].live_android.isNotEmpty())
        ) {
            liveAndPeek += "${context.getString(StringRes.slash)} "
        }
        if (clients[position].qualaro_version.sneakpeek_android.isNotEmpty()) {


            liveAndPeek += "${context.getString(StringRes.sneak_peek_android)} ${clients[position].qualaro_version.sneakpeek_android} "
        } else if (clients[position].sneakpeek_android.isNotEmpty()) {
            liveAndPeek += "${context.getString(StringRes.sneak_peek_android)} ${clients[position].sneakpeek_android} "
        }

        // When neither value is present, the row is collapsed with GONE rather than left as a
        // blank line.
        if (liveAndPeek.isNotEmpty()) {
            holder.liveAppIdView.visibility = View.VISIBLE
            holder.liveAppIdView.text = liveAndPeek
        } else {
            holder.liveAppIdView.visibility = View.GONE
        }

        // Click listener on the item card
        holder.cardView.setOnClickListener {
            clickListener(clients[position])
        }

        ShopifyUtils.loadImageOrSvg(holder.logoView, clients[position].logo, context)

    }

    override fun getItemCount() = clients.size


    fun setSearchMode(value: Boolean) {
        this.searchMode = value
    }

    fun setClients(value: List<AppClient>) {
        this.clients = value
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
