package app.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyAddressItemBinding
import app.localdb.QualaroSqliteHelper
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.NewAddressActivity

/**
 * The customer's addresses in the address book (item_list_my_address): name, lines, city, state, zip, country,
 * phone; the default address marked. Edit opens [NewAddressActivity] with the address, delete (when
 * [allowDelete]) calls [onDelete] with the address id and its position, a tap selects the address for checkout
 * when a select listener is set.
 */
class AddressListAdapter(
    private val context: Context,
    private val activity: Activity,
    private val onDelete: (addressId: String, position: Int) -> Unit,
    private var selectedPosition: Int,
    private val allowDelete: Boolean,
    private val addressHelper: QualaroSqliteHelper?
) : RecyclerView.Adapter<AddressListAdapter.AddressHolder>() {

    interface OnSelectListener {
        fun onSelect(position: Int)
    }

    private var addresses: MutableList<Address2> = mutableListOf()
    private var selectListener: OnSelectListener? = null

    fun setAddresses(addresses: MutableList<Address2>) {
        this.addresses = addresses
        notifyDataSetChanged()
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        selectListener = listener
    }

    class AddressHolder(val item: MyAddressItemBinding) : RecyclerView.ViewHolder(item.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressHolder(MyAddressItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = addresses.size

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val address = addresses[position]
        val item = holder.item
        item.tvMyAddressFirstName.text = listOf(address.firstName, address.lastName).filter { !it.isNullOrEmpty() }.joinToString(" ")
        show(item.tvCompany, address.company)
        show(item.tvMyAddressOne, address.address1)
        show(item.tvMyAddressTwo, address.address2)
        show(item.tvMyAddressCity, address.city)
        show(item.tvMyAddressState, address.state)
        show(item.tvMyAddressPinCode, address.zipcode)
        show(item.tvMyAddressCountry, address.country)
        show(item.tvMyAddressPhone, address.phone)
        val isDefault = address.addressID != null && address.addressID == UserSession.getCurrentUser()?.defaultAddress?.addressID
        item.tvDefaultAddress.visibility = if (isDefault) View.VISIBLE else View.GONE
        item.ivDefaultAddress.visibility = if (isDefault) View.VISIBLE else View.GONE
        item.checkImageView.visibility = if (selectListener != null && position == selectedPosition) View.VISIBLE else View.GONE
        item.imgDeleteButton.visibility = if (allowDelete) View.VISIBLE else View.GONE
        item.imgDeleteButton.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onDelete(addresses[at].addressID ?: "", at)
        }
        item.imgEditButton.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            activity.startActivity(Intent(context, NewAddressActivity::class.java)
                .putExtra("source", activity.intent.getStringExtra("source") ?: "")
                .putExtra("address", addresses[at]))
        }
        item.llAddressLayout.setOnClickListener {
            val listener = selectListener ?: return@setOnClickListener
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            listener.onSelect(selectedPosition)
        }
    }

    private fun show(view: android.widget.TextView, text: String?) {
        view.text = text ?: ""
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
