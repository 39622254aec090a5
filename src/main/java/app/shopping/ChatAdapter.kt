/*
 * Feeds a list of VideoChatMessage objects into a RecyclerView whose rows are inflated from a view
 * binding and held in ChatViewHolder. The list is either swapped out whole by setMessages or grown
 * at the front by addMessages. Each change is followed by the matching notify call.
 * onBindViewHolder fills the other-user bubble, the sender name and a colored first-letter avatar
 * for each row.
 */
package app.shopping

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ZenbefenLiveVideoChatItemBinding
import com.qualaro.model.AppConstants
import com.qualaro.model.VideoChatMessage
import com.qualaro.robin.kotlin.errorReporter
import com.qualaro.widget.other.FontTextView

class ChatAdapter(private val context: Context, private val emailId: String) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    /**
     * Nullable because setMessages accepts null. getItemCount turns null back into an empty list.
     */
    private var messages:ArrayList<VideoChatMessage>? = ArrayList();

    private fun setAvatar(holder: ChatViewHolder, name: String, color: String) {
        try {
            // An empty color string tints the avatar black. A blank name makes name[0] throw, and
            // that is only printed.
            if (color.isEmpty()) {
                holder.firstLetterOtherChat.background.setTint(Color.BLACK)
                holder.firstLetterOtherChat.text = name[0].toString()
            } else {
                holder.firstLetterOtherChat.background.setTint(Color.parseColor(color))
                holder.firstLetterOtherChat.text = name[0].toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message: VideoChatMessage = messages!![position];
        try {
            // Only a non-empty emailId fills the row. Every message is then shown as the other
            // user's bubble, with the own-chat views and the time hidden.
            if(emailId.isNotEmpty()){
                holder.otherChatView.visibility = View.VISIBLE
                holder.ownChatView.visibility = View.GONE
                holder.ownChatLayout.visibility = View.GONE
                holder.otherTime.visibility = View.GONE
                holder.otherUser.text = message.getCustomer_name()
                holder.otherMessage.text = message.message
                // A null or empty chatBgColor falls back to the constant. A malformed color makes
                // parseColor throw, which lands in the catch below.
                val bgColor = if (message.chatBgColor.isNullOrEmpty()) AppConstants.NORMAL_MESSAGE_COLOR else message.chatBgColor
                holder.otherChatView.setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor(bgColor))
                )
                setAvatar(holder,message.customer_name,message.color_hex)
            }
        } catch (e: Exception) {
            // On any binding failure both bubbles are hidden and the exception is reported.
            holder.otherChatView.visibility = View.GONE
            holder.ownChatView.visibility = View.GONE
            errorReporter.logException(e, true)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ZenbefenLiveVideoChatItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChatViewHolder(binding)
    }

    fun setMessages(data: ArrayList<VideoChatMessage>?) {
        try {
            this.messages = arrayListOf();
            // The caller's list object is kept as is, with no copy, and null is allowed.
            this.messages = data;
            notifyDataSetChanged();
        } catch (e: Exception) {
            errorReporter.logException(e, true)
        }
    }
    fun addMessages(data: ArrayList<VideoChatMessage>) {
        try {
            // Inserting at index i puts the batch at the front in its own order. For example,
            // existing [C] plus [A, B] gives [A, B, C]. A null list makes messages!! throw, which
            // is caught and logged.
            for (i in 0 until data.size){
                messages!!.add(i,data[i])
                notifyItemInserted(i)
            }
        } catch (e: Exception) {
            errorReporter.logException(e, true)
        }
    }



    override fun getItemCount(): Int {
        if (messages==null){
            messages = ArrayList()
        }
        return messages!!.size;
    }

    /**
     * Caches the binding's views for reuse. The own-chat fields are kept, but onBindViewHolder
     * only hides ownChatView and ownChatLayout.
     */
    class ChatViewHolder(itemView: ZenbefenLiveVideoChatItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        // define the structure of chat
        var ownChatLayout: RelativeLayout = itemView.clOwnChatView
        var ownChatView: LinearLayoutCompat = itemView.llOwnChatView
        var otherChatView: LinearLayoutCompat = itemView.llOtherChatView
        var otherMessage: FontTextView = itemView.tvOtherMessage
        var otherUser: FontTextView = itemView.tvOtherUser
        var otherTime: FontTextView = itemView.tvOtherTime
        var firstLetterOtherChat: FontTextView = itemView.tvFirstLetterOtherChat
        var firstLetterOwnChat: FontTextView = itemView.tvFirstLetterOwnChat
    }
}
