/*
 * Callback interface that reports which list position a user tapped.
 */
package app.adapter

interface LocationClickListener {
    fun onLocationClick(position: Int)
}
