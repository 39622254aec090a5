/*
 * Shows a possibly null list of Country entries as RecyclerView rows, each with the country name,
 * a flag image loaded by Glide and a chevron that follows the layout direction, and passes a
 * tapped row's Country to one registered listener. Both the list and the listener are
 * force-unwrapped, so the list must be non-null before RecyclerView asks for the count or binds
 * rows. The listener must also be set before the first tap.
 */
package app.countries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableResources
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.R
import com.google.android.material.imageview.ShapeableImageView
import onboarding.model.Country

class CountryAdapter(
    private val countryList: List<Country>?,
    private val context: Context
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
    /**
     * Stays null until setOnCountrySelectedListener is called, and a later call replaces the
     * earlier listener.
     */
    private var listener: CountryClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.layout_country_view, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countryList!![position]
        holder.countryNameView.text = country.countryName.toString()
        Glide.with(context).load(country.img_url.toString()).into(holder.flagImage)
        // Right-to-left layouts get a left chevron from the ExoPlayer UI resources, and all other
        // layouts get the app's right chevron.
        if (android.util.LayoutDirection.RTL == context.resources.configuration.layoutDirection) {
            holder.arrowImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.exo_ic_chevron_left
                )
            )
        } else {
            holder.arrowImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context, DrawableResources.ic_chevron_right_black
                )
            )
        }

        // The listener is read only when a tap happens, so a listener set after binding still gets
        // taps on rows that are already bound.
        holder.countryLayout.setOnClickListener { view -> onCountryClicked(country, view) }
    }

    /**
     * Looks up the four child views once for each inflated row, so rebinding a recycled row needs
     * no further lookups.
     */
    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val arrowImage: ImageView = itemView.findViewById(ResourceIds.arrow_img_id)
        val flagImage: ShapeableImageView = itemView.findViewById(ResourceIds.countryLogoId)
        val countryNameView: TextView = itemView.findViewById(ResourceIds.tvCountryName)
        val countryLayout: LinearLayout = itemView.findViewById(ResourceIds.countryViewLayout)
    }

    private fun onCountryClicked(country: Country, view: View) {
        listener!!.onCountrySelected(country)
    }

    fun setOnCountrySelectedListener(listener: CountryClickListener?) {
        this.listener = listener
    }

    interface CountryClickListener {
        fun onCountrySelected(country: Country)
    }

    override fun getItemCount(): Int {
        // Throws if the adapter was built with a null list.
        return countryList!!.size
    }
}
