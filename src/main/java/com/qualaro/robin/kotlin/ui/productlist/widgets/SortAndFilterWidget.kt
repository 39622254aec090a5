/*
 * Provides the sort and filter controls for a product list. Construction sets up the dialog
 * builder, a default sort adapter, the button labels and the sort click handler. It also empties
 * the filter lists that are held as static fields on FilterActivity. loadSortOptions later swaps
 * in a new adapter. setOnSortSelectedListener attaches only to the adapter that exists at the
 * moment it is called, so it must be called after loadSortOptions. Choosing a sort dismisses the
 * dialog and hands the option to the caller.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SortAdapter
import app.config.AppConfigHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.SortOption
import com.qualaro.robin.activity.FilterActivity
import app.core.SortOptions
import app.binding.SortFilterBinding
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleRes
import app.util2.LanguageManager

class SortAndFilterWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Replaced by loadSortOptions; showSortDialog reads it when the button is clicked, so the
     * dialog shows the latest list.
     */
    private var sortAdapter: SortAdapter? = null

    val binding: SortFilterBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutRes.template_sort_and_filter_widget,
        this,
        true
    )

    init {
        dialogBuilder =
            AlertDialog.Builder(context, StyleRes.MyDialogTheme)
        bottomSheetDialog = BottomSheetDialog(context)
        dialogBuilder = AlertDialog.Builder(context)
        sortAdapter =
            SortAdapter(SortOptions().defaultSortOptions())
        setupButtonLabels()
        setupSortButton()
        initFilterLists()
    }

    private fun initFilterLists() {
        // These lists are static on FilterActivity, so each new widget clears any filters left by
        // an earlier screen.
        FilterActivity.filterList = ArrayList()
        FilterActivity.pendingFilters = ArrayList()
    }


    // Extra sort options configured for the collections listed in the "sort" add-on config
    private fun buildAdditionalSorts(handle: String?): ArrayList<SortOption> {
        val sorts = arrayListOf<SortOption>()
        try {
            if (AppConfig.addonConfigJson.has("sort")) {
                val sortConfig = AppConfig.addonConfigJson.getJSONObject("sort")
                if (sortConfig.has("additionalSortValuesForCollections")) {
                    val collectionSorts =
                        sortConfig.getJSONObject("additionalSortValuesForCollections")
                    val collectionHandles = collectionSorts.optString(
                        "collectionInfo", AppConstants.EMPTY_STRING
                    )
                    if (collectionSorts.has("values")) {
                        val sortValues = collectionSorts.getJSONArray("values")
                        // Matching is a substring test on the collectionInfo string, so handle
                        // "shoes" matches both "shoes,bags" and "running-shoes". A null handle
                        // matches nothing.
                        if (handle != null && collectionHandles.contains(handle)) {
                            for (i in 0 until sortValues.length()) {
                                val sortObject = sortValues.getJSONObject(i)
                                if (sortObject != null) {
                                    val sort = SortOption()
                                    sort.alias = sortObject.optString(
                                        "alias", AppConstants.EMPTY_STRING
                                    )
                                    // The title is looked up through translate_key, with the raw
                                    // title passed as the fallback.
                                    sort.title = LanguageManager.translateOr(
                                        sortObject.optString(
                                            "translate_key", AppConstants.EMPTY_STRING
                                        ),
                                        sortObject.optString(
                                            "title", AppConstants.EMPTY_STRING
                                        )
                                    )
                                    sorts.add(sort)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed; options added before the failure are still
            // returned.
            e.printStackTrace()
        }
        return sorts
    }

    private fun setupSortButton() {
        binding.lLSortLayout.setOnClickListener { showSortDialog() }
    }

    private fun setupButtonLabels() {
        binding.tvSort.text = LanguageManager.translateOr(
            AppConfigHolder.sortButtonKey(),
            resources.getString(StringRes.sort_button_title)
        )
        binding.tvFilter.text = LanguageManager.translateOr(
            AppConfigHolder.filterButtonKey(),
            resources.getString(StringRes.filter_button_title)
        )
    }


    private fun showSortDialog() {
        dialogBuilder?.let {
            // A fresh view is inflated and set on the shared builder on every click, so each
            // dialog gets its own RecyclerView bound to the current adapter.
            val dialogView = LayoutInflater.from(context)
                .inflate(LayoutRes.template_bottom_sheet_list, null)
            it.setView(dialogView)
            val rvSortView = dialogView.findViewById<RecyclerView>(ResourceIds.rvSortView)
            rvSortView?.let { rv ->
                rv.adapter = sortAdapter
                rv.layoutManager =
                    LinearLayoutManager(
                        rv.context,
                        RecyclerView.VERTICAL,
                        false
                    )
            }

            // The dialog is stored so that selecting a sort can dismiss it.
            alertDialog = it.create()
            alertDialog?.show()
        }
    }

    fun updateFilterVisibility() {
        // The filter layout and the separator are toggled together; a null list counts as empty.
        if (FilterActivity.filterList.isNullOrEmpty()) {
            binding.lLFilterLayout.visibility = GONE
            binding.flSortFilterSeparator.visibility = GONE
        } else {
            binding.lLFilterLayout.visibility = VISIBLE
            binding.flSortFilterSeparator.visibility = VISIBLE
        }
    }

    fun loadSortOptions(
        categoryId: String?,
        handle: String?,
        fromSearchPage: Boolean
    ) {
        val sorts = SortOptions().loadSortOptions(categoryId, handle)
        // Collection-specific sorts are appended only when custom sort validation is enabled and
        // the list is not a search result.
        if (AppConfig.customSortValidationEnabled &&
            !fromSearchPage
        ) {
            sorts.addAll(buildAdditionalSorts(handle))
        }
        // The new adapter does not carry over a listener that was set on the previous one.
        sortAdapter = SortAdapter(sorts)
    }

    fun setOnClearClickListener(onClick: () -> Unit) {
        // A tap on the filter layout runs the caller's action.
        binding.lLFilterLayout.setOnClickListener { onClick() }
    }

    fun setOnSortSelectedListener(onClick: (SortOption) -> Unit) {

        // Does nothing while sortAdapter is null.
        sortAdapter?.setListener(object : SortAdapter.SortAdapterListener {
            override fun onSortSelected(sort: SortOption) {
                // Both dialog references are dismissed, so whichever one is showing closes before
                // the caller receives the option.
                bottomSheetDialog?.dismiss()
                alertDialog?.dismiss()
                onClick(sort)
            }
        })
    }
}
