/*
 * Binds a JSON array of location objects to RecyclerView rows, shows each entry's image and
 * display name, and reports row taps to a LocationClickListener by position.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterMultiGeoHomeBinding
import app.core.ShopifyUtils
import com.qualaro.model.AppConstants
import org.json.JSONArray
import org.json.JSONException
import util.StringUtils

class LocationListAdapter(
    private val context: Context,
    private val locationList: JSONArray,
    private val multiGeo: LocationClickListener,
) : RecyclerView.Adapter<LocationListAdapter.LocationViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LocationViewHolder {
        val binding = AdapterMultiGeoHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        position: Int,
    ) {
        try {
            // Reads the object at this row's index. A non-object entry or unreadable field throws
            // JSONException, which skips the rest of the field binding.
            val locObj = locationList.getJSONObject(position)
            if (locObj.has("image_url")) {
                val imageUrl = locObj.getString("image_url")
                ShopifyUtils.loadImage(holder.binding.imageView, imageUrl, context)
                // INVISIBLE hides the card but keeps its layout space when the URL is empty.
                holder.binding.cardView.visibility = if (StringUtils.isEmptyString(imageUrl)) View.INVISIBLE else View.VISIBLE
                holder.binding.cardView.setCardBackgroundColor(Color.parseColor(AppConstants.MULTIGEO_ITEM_COLOR))
            }
            if (locObj.has("display_name")) {
                holder.binding.textView.text = locObj.getString("display_name")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This is set outside the try, so taps still report this bound position even when JSON
        // reading failed.
        holder.binding.linearContainer.setOnClickListener { multiGeo.onLocationClick(position) }
    }

    /**
     * The row count equals the array length, so an empty array shows no rows.
     */
    override fun getItemCount(): Int = locationList.length()

    class LocationViewHolder(val binding: AdapterMultiGeoHomeBinding) : RecyclerView.ViewHolder(binding.root)
}
