/*
 * Holds a single full-width button that, when clicked, picks a route to contact the store about
 * the bound product. The route is chosen on each click from AppConfig, so config changes after
 * binding take effect. bind only stores the product's name and id, and contact reads them at click
 * time. Clicking before bind sends empty strings. A missing app for the chosen intent ends in a
 * short error toast.
 */
package com.qualaro.robin.kotlin.customWidget.contactforprice

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import app.resources.StringRes
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton

/**
 * The "Contact for price" button shown instead of a price: it opens the store's contact form about the
 * product: the in-app form of the addon config "custom_form_config" (DynamicFormDialog), else its web page
 * ("contact_for_price" → "form_url", given the product), else an e-mail to the store ("contact_for_price" → "email").
 */
class ContactForPriceWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val button = CustomMaterialButton(context).apply {
        text = context.getString(StringRes.contact_for_price)
    }

    /**
     * Never null: bind turns null arguments into empty strings, so the form, query and e-mail
     * always get text.
     */
    private var productName: String = ""
    private var productId: String = ""

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Uses the button's own context, so the in-app form needs that context to be a
        // FragmentActivity itself. A wrapped context falls through to the URL or e-mail route.
        button.setOnClickListener { contact(it.context) }
    }

    /** Sets the product the button asks about. */
    fun bind(context: Context, name: String?, productId: String?) {
        this.productName = name ?: ""
        this.productId = productId ?: ""
        // Reads the label again from the given context, replacing any text set on the public
        // button since.
        button.text = context.getString(StringRes.contact_for_price)
    }

    private fun contact(context: Context) {
        val host = context as? androidx.fragment.app.FragmentActivity
        if (AppConfig.dynamicFormConfig?.customFormConfig != null && host != null) {
            DynamicFormDialog().apply {
                arguments = android.os.Bundle().apply {
                    putString("product_title", productName)
                    putString("product_id", productId)
                }
            }.show(host.supportFragmentManager, "DynamicFormDialog")
            return
        }
        val config = AppConfig.addonConfigJson?.optJSONObject("contact_for_price")
        // A missing addon object or key both give an empty string, which selects the e-mail route.
        val formUrl = config?.optString("form_url", "") ?: ""
        val intent = if (formUrl.isNotEmpty()) {
            // appendQueryParameter encodes the values. A product "Red Mug" with id "12" adds
            // product=Red%20Mug&product_id=12 to any query the URL already has.
            val uri = Uri.parse(formUrl).buildUpon()
                .appendQueryParameter("product", productName)
                .appendQueryParameter("product_id", productId)
                .build()
            Intent(Intent.ACTION_VIEW, uri)
        } else {
            val email = config?.optString("email", "") ?: ""
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).apply {
                putExtra(Intent.EXTRA_SUBJECT, "${context.getString(StringRes.contact_for_price)}: $productName")
                putExtra(Intent.EXTRA_TEXT, "$productName ($productId)")
            }
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.widget.Toast.makeText(context, context.getString(StringRes.generic_error_message),
                android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
