/*
 * Shows a horizontal strip of the subcategories that belong to the collection identified by a
 * handle. bindSubcategories searches the app's category tree with findSubcategories and fills a
 * RecyclerView adapter with the result. It installs a touch listener that sends an analytics event
 * and routes to the tapped entry. The last listener is kept in a field so that binding again
 * replaces it instead of adding another.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SubCollectionAdapter
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Category
import com.qualaro.model.DynamicObject
import com.qualaro.widget.horizontalview.HorizontalItemClickListener
import app.binding.RecyclerContentBinding
import org.json.JSONObject
import app.resources.LayoutRes
import app.util2.AnalyticsTracker
import app.util2.NavigationHelper
import java.net.URLDecoder

class SubcategoryWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the template becomes this view's child; the recyclerView
     * and rootLayout used below come from it.
     */
    val binding: RecyclerContentBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutRes.template_subcategory_widget,
        this,
        true
    )

    /**
     * Holds the listener from the latest bind so the next bind can remove it.
     */
    private var subcategoryClickListener: HorizontalItemClickListener? = null

    // Returns the children of the category whose URL points to the given collection, searching nested categories
    private fun findSubcategories(
        handle: String,
        categoryList: List<Category>?
    ): List<Category> {
        try {
            if (categoryList == null) {
                return ArrayList()
            }
            // The search is depth-first and stops at the first hit, and only categories of type
            // url are examined or descended into.
            for (category in categoryList) {
                if (category.type.equals("url", ignoreCase = true)) {
                    val comparePath = "/collections/$handle"
                    var categoryValue = category.value
                    // A UTF-8 decode runs only when the stored value contains this sequence; other
                    // values are compared as stored.
                    if (category.value.contains("%D")) {
                        categoryValue = URLDecoder.decode(category.value, "UTF-8")
                    }
                    val defaultPagesJson = AppConstants.DEFAULT_PAGES_JSON
                    if (defaultPagesJson != null) {
                        val searchResultsPage = defaultPagesJson.optJSONObject("search-results-page")
                        if (searchResultsPage != null) {
                            val config = searchResultsPage.optJSONObject("config")
                            // With this flag set, only the parsed path must equal the target: for
                            // handle shoes, a path of /collections/shoes matches but
                            // /collections/shoes-sale does not, and the substring test below is
                            // skipped for this category.
                            if (config != null && config.optBoolean("compare_exact_collection_path_for_sub_collections")) {
                                val categoryPath = Uri.parse(categoryValue).path
                                if (categoryPath == comparePath) return category.childArray
                                val subcategories = findSubcategories(handle, category.childArray)
                                if (subcategories.isNotEmpty()) return subcategories
                                continue
                            }
                        }
                    }

                    // Substring match: for handle shoes, a value containing
                    // /collections/shoes-sale also matches.
                    if (categoryValue.contains(comparePath)) {
                        return category.childArray
                    }
                    val subcategories = findSubcategories(handle, category.childArray)
                    if (subcategories.isNotEmpty()) return subcategories
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a malformed encoding, ends the search with an empty list.
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * With a null handle nothing changes; otherwise the strip is made visible even when no
     * subcategories are found, and each call builds a new adapter and layout manager.
     */
    fun bindSubcategories(activity: Activity, handle: String?) {
        if (handle != null) {
            val subcategories = findSubcategories(handle, AppConfig.getCategories())
            binding.recyclerView.layoutManager =
                LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
            val adapter =
                SubCollectionAdapter(context, subcategories)
            adapter.setCollections(subcategories)
            binding.recyclerView.adapter = adapter
            binding.rootLayout.visibility = VISIBLE

            // Without this removal, repeated binds would stack listeners and one tap would
            // navigate several times.
            subcategoryClickListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
            binding.recyclerView.addOnItemTouchListener(
                HorizontalItemClickListener(activity) { _, i ->
                    val dynamicObject = DynamicObject()
                    // The index comes from the tap and is read against the list captured by this
                    // bind.
                    val cat=subcategories[i]
                    cat?.let {
                        dynamicObject.name = it.name
                        dynamicObject.type = it.type
                        dynamicObject.value = it.value
                        val analyticsData = JSONObject()
                        analyticsData.put("Name", it.name)
                        analyticsData.put("Category ID", it.categoryId)
                        analyticsData.put("App Name", AppConstants.APP_NAME)
                        AnalyticsTracker.trackEvent(
                            "view_subcollection", analyticsData,
                            activity.applicationContext
                        )
                    }

                    // Navigation runs even when the entry is null, with an empty DynamicObject;
                    // the analytics event is sent only for a non-null entry.
                    NavigationHelper.routeLink(
                        activity, activity, dynamicObject, "Sub Collections"
                    )
                }.also { subcategoryClickListener = it })
        }
    }
}
