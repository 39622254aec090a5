package app.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DevUrlListItemBinding
import app.model.shop.DynamicUrlObject

class DeviceAdapter(
    private val devices: List<DynamicUrlObject>,
    private val itemSelectionListener: (DynamicUrlObject) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    // Custom ViewHolder to bind the data to the views
    inner class DeviceViewHolder(val binding: DevUrlListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DynamicUrlObject) {
            binding.devTextItem.text = item.text
        }
    }

    // Inflate the item layout and create a ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // Use View Binding to inflate the item layout
        val binding =
            DevUrlListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding)
    }

    // Bind data to the views
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val currentItem = devices[position]
        holder.bind(currentItem)
        // Click listener on the item card
        holder.binding.cardView.setOnClickListener {

            itemSelectionListener(devices[position])

        }
    }

    // Get the total number of items
    override fun getItemCount() = devices.size
}
