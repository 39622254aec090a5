package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity

import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.FragmentHostActivity

/**
 * The signed-in customer's live-shopping reservations (cart hold): hosts [CART_HOLD_FRAGMENT], the tabs
 * (reserved / waitlisted / expired) whose reserved tab is `ZenbefenCartHoldReservedTabFragment`.
 */
class ZenbefenReservationActivity : FragmentHostActivity() {

    companion object {
        const val CART_HOLD_FRAGMENT =
            "com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldFragment"
    }

    override fun layoutId(): Int = LayoutRes.zenbefen_cart_hold_activity

    override fun containerId(): Int = ResourceIds.frag_container

    override fun fragmentClassName(): String = CART_HOLD_FRAGMENT

    override fun screenTitle(): String = titleExtra("Reservations")
}
