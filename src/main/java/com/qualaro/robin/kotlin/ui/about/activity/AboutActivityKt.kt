/*
 * The activity sets up the toolbar, adds AboutFragment once and marks its result OK. The fragment
 * reads the about_page section of AppConfig.addonConfigJson into two lists, which a ConcatAdapter
 * shows one after the other. Add-on blocks are parsed with Gson for AddonsAdapter, while about
 * entries are read field by field into DynamicObject rows, with a version row appended last. A
 * tapped row is dispatched on its type to a browser, HTML or dynamic page, or to
 * NavigationHelper's mail or dialer helper. Parse and launch failures are logged and swallowed.
 */
package com.qualaro.robin.kotlin.ui.about.activity

import android.content.Intent
import app.util2.NavigationHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addons.AddonsAdapter
import app.binding.AboutBinding
import app.binding.AboutDatasBinding
import app.binding.FragmentAboutBinding
import app.model.AddonsItem
import com.google.gson.Gson
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.robin.BuildConfig
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * "About" page of the app: the store's logo (or its first letter) and name, and the about entries of the store
 * configuration (`addonconfig.about_page.items`: name/type/value, type url | html | page | mail | phone),
 * followed by the app version. Above them, the page's add-on blocks (`about_page.addons`, [AddonsItem]: a titled
 * HTML block or a simple list of links) through [AddonsAdapter].
 * Started for a result by the navigation; it always returns RESULT_OK.
 */
class AboutActivityKt : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it.
     */
    lateinit var binding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ScreenHelper.setupToolbar(this, binding.toolbar, binding.titleView, AppConstants.APP_NAME, false)
        // Only on a fresh start; after recreation the fragment manager restores AboutFragment
        // itself, and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.aboutFragment.id, AboutFragment()).commit()
        }
        // Set up front, so the caller gets OK however the page is left, including by pressing
        // back.
        setResult(RESULT_OK)
    }
}

/** Content of the about page, see [AboutActivityKt]. */
class AboutFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView, so the fragment keeps no views beyond
     * their life.
     */
    private var _binding: FragmentAboutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentAboutBinding.inflate(inflater, container, false)
        _binding = b
        b.appNameText.text = AppConstants.APP_NAME
        // A non-empty logo URL is loaded with Glide and hides the letter; otherwise the logo view
        // hides and the letter shows.
        if (AppConstants.APP_LOGO_URL.isNotEmpty()) {
            b.firstLetterText.visibility = View.GONE
            Glide.with(this).load(AppConstants.APP_LOGO_URL).into(b.logoImage)
        } else {
            b.logoImage.visibility = View.GONE
            // Leading spaces are trimmed, so " shop" gives "S"; an empty name gives an empty
            // letter.
            b.firstLetterText.text = AppConstants.APP_NAME.trim().take(1).uppercase()
        }
        b.aboutList.layoutManager = LinearLayoutManager(requireContext())
        // Add-on blocks come first, then the about rows, all in one scrolling list.
        b.aboutList.adapter = ConcatAdapter(
            AddonsAdapter(requireContext(), addons(), requireActivity()),
            AboutItemsAdapter(aboutItems()) { open(it) })
        return b.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * If any part of the add-on JSON throws, the whole add-on list falls back to empty rather than
     * a partial list.
     */
    private fun addons(): List<AddonsItem> = try {
        val array = AppConfig.addonConfigJson.optJSONObject("about_page")?.optJSONArray("addons")
        // A missing about_page or addons key yields no add-ons.
        if (array == null) emptyList() else Gson().fromJson(array.toString(), Array<AddonsItem>::class.java).toList()
    } catch (e: Exception) {
        MyApplicationKt.logException(e, false)
        emptyList()
    }

    /**
     * Builds the about rows; a non-object entry is skipped, and the version row is added even when
     * parsing throws.
     */
    private fun aboutItems(): List<DynamicObject> {
        val items = ArrayList<DynamicObject>()
        try {
            val array = AppConfig.addonConfigJson.optJSONObject("about_page")?.optJSONArray("items")
            if (array != null) for (i in 0 until array.length()) {
                // Entries that are not objects, such as a bare string in the array, are skipped.
                val o = array.optJSONObject(i) ?: continue
                items.add(DynamicObject().apply {
                    // optString returns an empty string for a missing key, so a row can have an
                    // empty name, type or value.
                    name = o.optString("name")
                    type = o.optString("type")
                    value = o.optString("value")
                })
            }
        } catch (e: Exception) {
            // Rows parsed before the exception are kept.
            MyApplicationKt.logException(e, false)
        }
        // Always the last row; its type none makes it non-clickable in AboutItemsAdapter.
        items.add(DynamicObject().apply {
            name = "Version " + BuildConfig.VERSION_NAME
            type = "none"
            value = "none"
        })
        return items
    }

    /**
     * Any type not listed, including none and empty, falls through the when and does nothing.
     */
    private fun open(item: DynamicObject) {
        val ctx = requireContext()
        try {
            when (item.type) {
                "url", "web", "link" -> startActivity(Intent(ctx, BrowserActivity::class.java)
                    .putExtra("url", item.value).putExtra("screenName", item.name))
                "html" -> startActivity(Intent(ctx, HTMLActivity::class.java)
                    .putExtra("html", item.value).putExtra("title", item.name))
                "page" -> startActivity(Intent(ctx, DynamicActivity::class.java)
                    .putExtra("page", item.value).putExtra("source", "About"))
                "mail" -> NavigationHelper.sendMail(ctx, item.value, item.value)
                "phone" -> NavigationHelper.openDialer(ctx, item.value)
            }
        } catch (e: Exception) {
            // A launch that throws, for example when no activity handles the intent, is logged and
            // the tap has no effect.
            MyApplicationKt.logException(e, false)
        }
    }
}

/**
 * A plain list of about rows; a row is clickable unless its type is none.
 */
private class AboutItemsAdapter(
    private val items: List<DynamicObject>,
    private val onClick: (DynamicObject) -> Unit
) : RecyclerView.Adapter<AboutItemsAdapter.Holder>() {

    class Holder(val binding: AboutDatasBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AboutDatasBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvDataTitle.text = item.name
        // Only type none removes the arrow and the click; an empty type still shows the arrow,
        // although open ignores it.
        val clickable = item.type != "none"
        holder.binding.arrowImg.visibility = if (clickable) View.VISIBLE else View.GONE
        // The divider is hidden only on the last row, which aboutItems makes the version row.
        holder.binding.dividerLayoutParent.root.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        // Setting null clears any listener left on a recycled holder.
        holder.binding.root.setOnClickListener(if (clickable) View.OnClickListener { onClick(item) } else null)
    }
}
