package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.reservation.ZenbefenReservationResponse
import app.viewmodel.ReservationViewModel
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import factory.ProductViewModelFactory

/**
 * The signed-in user's cart holds (reservations) from live videos and replays: the reserved products, then
 * the waitlisted and expired ones, as the store's reservation service lists them.
 */
class ZenbefenReservationActivity : AppCompatActivity() {

    private lateinit var listLayout: LinearLayout
    private lateinit var progress: ProgressBar

    private val reservationViewModel: ReservationViewModel by lazy {
        ViewModelProvider(this, ProductViewModelFactory(this))[ReservationViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "My reservations"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val p = dp(16)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
            setBackgroundColor(Color.WHITE)
        }
        progress = ProgressBar(this)
        root.addView(progress)
        listLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(this).apply { addView(listLayout) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        loadReservations()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadReservations() {
        if (UserSession.getCurrentUser() == null || AppConfig.RESERVATION_BASE_URL.isNullOrEmpty()) {
            showMessage("No reservations")
            return
        }
        reservationViewModel.fetchReservationByUser(AppConfig.RESERVATION_BASE_URL, { response ->
            showReservations(response)
        }, { error ->
            showMessage(error.message ?: "Could not load your reservations")
        })
    }

    private fun showReservations(response: ZenbefenReservationResponse) {
        progress.visibility = android.view.View.GONE
        listLayout.removeAllViews()
        val data = response.data
        val reserved = data?.reserved.orEmpty()
        addSection("Reserved", reserved.map { line(it.productDetail?.productTitle, it.productDetail?.variantTitle, it.productDetail?.quantity) })
        addSection("Waitlisted", data?.waitlisted.orEmpty().map { line(it.productDetail?.productTitle, it.productDetail?.variantTitle, it.productDetail?.quantity) })
        addSection("Expired", data?.expired.orEmpty().map { line(it.productDetail?.productTitle, it.productDetail?.variantTitle, it.productDetail?.quantity) })
        if (listLayout.childCount == 0) showMessage("No reservations")
    }

    private fun line(title: String?, variant: String?, quantity: String?): String {
        val name = listOfNotNull(title, variant?.takeUnless { it.equals("Default Title", true) }).joinToString(" - ")
        return if (quantity.isNullOrEmpty()) name else "$name x $quantity"
    }

    private fun addSection(title: String, lines: List<String>) {
        if (lines.isEmpty()) return
        listLayout.addView(TextView(this).apply {
            text = title
            textSize = 17f
            setTextColor(Color.BLACK)
            setPadding(0, dp(12), 0, dp(4))
        })
        lines.forEach { text ->
            listLayout.addView(TextView(this).apply {
                this.text = text
                textSize = 15f
                setPadding(0, dp(6), 0, dp(6))
            })
        }
    }

    private fun showMessage(message: String) {
        progress.visibility = android.view.View.GONE
        listLayout.removeAllViews()
        listLayout.addView(TextView(this).apply { text = message; textSize = 15f })
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
