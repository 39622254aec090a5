/*
 * Compares DisplayItem lists for DiffUtil: rows match by id and count as unchanged while their
 * campaignId is equal.
 */
package app.core

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.display.DisplayItem

/**
 * DiffUtil callback for [DisplayItem] lists.
 */
val campaignDiffCallback: DiffUtil.ItemCallback<DisplayItem> =
    object : DiffUtil.ItemCallback<DisplayItem>() {
        override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
            // Only campaignId is compared, so other field changes on a matched row do not trigger
            // a rebind.
            return oldItem.campaignId == newItem.campaignId
        }
    }
