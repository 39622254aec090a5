/*
 * Builds the contact page in a fixed order: it sets the layout and toolbar, inflates the contact
 * binding into the `frContact` container, and then fills it from the `contact_us` object. Each
 * contact row goes through `show`, which hides the row when its value is empty and otherwise sets
 * the text and wires a tap action. Taps that leave the app go through `dial`,
 * `NavigationHelper.sendMail` or `open`. `bindContact` writes to `binding`, so it must run only
 * after the inflate.
 */
package com.qualaro.robin.kotlin.ui.contactus.activity

import android.content.Intent
import android.net.Uri
import app.util2.NavigationHelper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.ContactFragmentBinding
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.widget.other.FontTextView
import org.json.JSONObject

/**
 * "Contact us": the store's phone numbers, support mail and address (each opens the dialer, the mail app or the
 * map) from the store configuration `addonconfig.contact_us` (phone, extra_phone, email, address, title,
 * description, text). Extra `source`: where the page was opened from.
 */
class ContactActivityKt : AppCompatActivity() {

    lateinit var binding: ContactFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_contact_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            CONTACT_TITLE, false
        )
        // Passing `true` attaches the inflated view to `frContact`. This has to come after
        // `setContentView`, otherwise `findViewById` cannot find the container.
        binding = ContactFragmentBinding.inflate(layoutInflater, findViewById<FrameLayout>(ResourceIds.frContact), true)
        // When the config has no `contact_us` object, an empty `JSONObject` is used, so every
        // lookup below finds nothing and every row hides.
        bindContact(AppConfig.addonConfigJson.optJSONObject("contact_us") ?: JSONObject())
    }

    private fun bindContact(contact: JSONObject) {
        binding.tvAppName.text = AppConstants.APP_NAME
        // Either the logo or a first-letter badge is shown, never both; for example, an app name
        // of " robin " gives "R".
        if (AppConstants.APP_LOGO_URL.isNotEmpty()) {
            binding.tvFirstLetter.visibility = View.GONE
            Glide.with(this).load(AppConstants.APP_LOGO_URL).into(binding.ivStoreLogo)
        } else {
            binding.ivStoreLogo.visibility = View.GONE
            binding.tvFirstLetter.text = AppConstants.APP_NAME.trim().take(1).uppercase()
        }
        // `optString` gives "" for an absent key, which is what `show` treats as "hide this row".
        val phone = contact.optString("phone")
        val extraPhone = contact.optString("extra_phone")
        val email = contact.optString("email")
        val address = contact.optString("address")
        show(binding.llCall, binding.tvPhoneNumber, phone) { dial(phone) }
        show(binding.llExtraCall, binding.tvExtraPhone, extraPhone) { dial(extraPhone) }
        show(binding.llMail, binding.tvSupportMail, email) { NavigationHelper.sendMail(this, email, email) }
        show(binding.llMap, binding.tvStoreAddress, address) {
            // The `geo:0,0?q=` form asks the map app to search the encoded address text instead of
            // using coordinates; for example, "1 Main St" is sent as `q=1%20Main%20St`.
            open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))
        }
        // The free-text row is only shown or hidden; its tap does nothing.
        show(binding.llDynamic, binding.tvDynamic, contact.optString("text")) { }
        binding.tvContact.text = CONTACT_TITLE
        val title = contact.optString("title")
        val description = contact.optString("description")
        binding.tvQuirkyDescriptionTitle.text = title
        // The title and the description are each hidden when empty, independently of each other.
        binding.tvQuirkyDescriptionTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding.tvQuirkyDescription.text = description
        binding.tvQuirkyDescription.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * An empty value returns early, leaving the row gone with no click listener. Otherwise the
     * value is shown, and the `onClick` lambda that captured it runs on tap.
     */
    private fun show(row: View, text: android.widget.TextView, value: String, onClick: () -> Unit) {
        if (value.isEmpty()) {
            row.visibility = View.GONE
            return
        }
        row.visibility = View.VISIBLE
        text.text = value
        row.setOnClickListener { onClick() }
    }

    private fun dial(number: String) = NavigationHelper.openDialer(this, number)

    /**
     * Starting an outside app can throw, for example when no map app is installed; the exception
     * is logged without a crash report flag and the page stays open.
     */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, false)
        }
    }
}

/**
 * The same text serves as both the toolbar title and the `tvContact` heading.
 */
private const val CONTACT_TITLE = "Contact us"
