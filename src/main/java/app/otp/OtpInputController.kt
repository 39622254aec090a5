/*
 * Wires six single-digit OTP boxes so that focus moves between them as the user types, pastes or
 * deletes. The constructor attaches watchers to each box, one as a text listener and one as a key
 * listener, and then focuses the first box. Each watcher knows its own box and the whole binding,
 * and picks its behaviour by matching the box id. Text changes push focus forward or back, or
 * split two characters over neighbouring boxes. A delete key released on an empty box moves focus
 * back. Writing text or moving focus in one box can fire the watchers of other boxes in turn.
 */
package app.otp

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import app.binding.FragmentOtpBinding
import app.resources.ResourceIds

@Suppress("DEPRECATION")
class OtpInputController (view: FragmentOtpBinding) {

    /**
     * Text and key listeners get separate watcher instances; the watchers hold no mutable state,
     * so sharing one would behave the same.
     */
    init {
        view.otpTextView1.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView1,
                view
            )
        )
        view.otpTextView1.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView1,
                view
            )
        )

        view.otpTextView2.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView2,
                view
            )
        )
        view.otpTextView2.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView2,
                view
            )
        )

        view.otpTextView3.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView3,
                view
            )
        )
        view.otpTextView3.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView3,
                view
            )
        )

        view.otpTextView4.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView4,
                view
            )
        )
        view.otpTextView4.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView4,
                view
            )
        )

        view.otpTextView5.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView5,
                view
            )
        )
        view.otpTextView5.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView5,
                view
            )
        )

        view.otpTextView6.addTextChangedListener(
            OtpInputWatcher(
                view.otpTextView6,
                view
            )
        )
        view.otpTextView6.setOnKeyListener(
            OtpInputWatcher(
                view.otpTextView6,
                view
            )
        )

        // Starting in the first box lets typed digits fill the row left to right through the
        // forward moves below.
        view.otpTextView1.requestFocus()
    }

    /**
     * view is the box this watcher serves and otpView is the binding that holds all six boxes; the
     * box id selects the branch in both callbacks, so an id outside the six does nothing.
     */
    internal inner class OtpInputWatcher (private val view: View, private val otpView: FragmentOtpBinding

    ) :
        TextWatcher, View.OnKeyListener {
        /**
         * Required by TextWatcher but left empty; all work happens once the edit has been applied.
         */
        override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
        ) {
        }

        override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
        ) {
        }

        // One digit moves focus forward, an emptied box moves it back,
        // and two characters are split across this box and the next one
        override fun afterTextChanged(editable: Editable) {
            val s = editable.toString()
            when (view.id) {
                ResourceIds.otpTextView1 -> {
                    // The first box has no earlier box, so unlike the others it has no branch for
                    // being emptied, and focus stays where it is.
                    if (s.isNotEmpty() && s.length == 1) {
                        otpView.otpTextView2.requestFocus()
                    } else if (s.length > 1) {
                        // Example: pasting "47" into box 1 writes "4" here, which re-enters this
                        // watcher with one character and focuses box 2. Writing "7" into box 2
                        // then fires that box's watcher, which focuses box 3, and the next line
                        // pulls focus back to box 2. Characters after the second are dropped, so
                        // "123" leaves "1" and "2".
                        otpView.otpTextView1.setText(s[0].toString())
                        otpView.otpTextView2.setText(s[1].toString())
                        otpView.otpTextView2.requestFocus()
                        // Putting the cursor at the end lets the next typed digit append to the
                        // box, and the length-over-one branch then splits it forward.
                        otpView.otpTextView2.setSelection(otpView.otpTextView2.text!!.length)
                    }
                }
                ResourceIds.otpTextView2 -> {
                    if (s.isNotEmpty() && s.length == 1) {
                        otpView.otpTextView3.requestFocus()
                    } else if (s.isEmpty()) {
                        otpView.otpTextView1.requestFocus()
                    } else if (s.length > 1) {
                        // Same split as for box 1, shifted one box to the right; boxes 3 to 5
                        // repeat it.
                        otpView.otpTextView2.setText(s[0].toString())
                        otpView.otpTextView3.setText(s[1].toString())
                        otpView.otpTextView3.requestFocus()
                        otpView.otpTextView3.setSelection(otpView.otpTextView3.text!!.length)
                    }
                }
                ResourceIds.otpTextView3 -> {
                    if (s.isNotEmpty() && s.length == 1) {
                        otpView.otpTextView4.requestFocus()
                    } else if (s.isEmpty()) {
                        otpView.otpTextView2.requestFocus()
                    } else if (s.length > 1) {
                        otpView.otpTextView3.setText(s[0].toString())
                        otpView.otpTextView4.setText(s[1].toString())
                        otpView.otpTextView4.requestFocus()
                        otpView.otpTextView4.setSelection(otpView.otpTextView4.text!!.length)
                    }
                }
                ResourceIds.otpTextView4 -> {
                    if (s.isNotEmpty() && s.length == 1) {
                        otpView.otpTextView5.requestFocus()
                    } else if (s.isEmpty()) {
                        otpView.otpTextView3.requestFocus()
                    } else if (s.length > 1) {
                        otpView.otpTextView4.setText(s[0].toString())
                        otpView.otpTextView5.setText(s[1].toString())
                        otpView.otpTextView5.requestFocus()
                        otpView.otpTextView5.setSelection(otpView.otpTextView5.text!!.length)
                    }
                }
                ResourceIds.otpTextView5 -> {
                    if (s.isNotEmpty() && s.length == 1) {
                        otpView.otpTextView6.requestFocus()
                    } else if (s.isEmpty()) {
                        otpView.otpTextView4.requestFocus()
                    } else if (s.length > 1) {
                        otpView.otpTextView5.setText(s[0].toString())
                        otpView.otpTextView6.setText(s[1].toString())
                        otpView.otpTextView6.requestFocus()
                        otpView.otpTextView6.setSelection(otpView.otpTextView6.text!!.length)
                    }
                }
                ResourceIds.otpTextView6 -> {
                    // The last box only steps back when emptied; a filled last box keeps focus,
                    // and a second character there is not split.
                    if (s.isEmpty()) otpView.otpTextView5.requestFocus()
                }
            }
        }

        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {

            // Acts only on key-up of delete, so each press is handled once rather than on both
            // down and up.
            if (event.action == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_DEL
            ) {

                    // Box 1 has no branch here, since there is no earlier box to return to.
                    if (view.id == ResourceIds.otpTextView2) {
                        // Delete in a box that is already empty changes no text, so
                        // afterTextChanged never runs; this check moves focus back in that case.
                        if (otpView.otpTextView2.text.toString().isEmpty()) {
                            otpView.otpTextView1.requestFocus()
                        }else {
                            // With one digit left, the cursor goes after it so that the next
                            // delete removes it.
                            if (otpView.otpTextView2.text?.length == 1) otpView.otpTextView2.setSelection(otpView.otpTextView2.text!!.length)
                        }
                    }
                    else if (view.id == ResourceIds.otpTextView3) {
                        if (otpView.otpTextView3.text.toString().isEmpty()) {
                            otpView.otpTextView2.requestFocus()
                        }else {
                            if (otpView.otpTextView3.text?.length == 1) otpView.otpTextView3.setSelection(otpView.otpTextView3.text!!.length)
                        }
                    }
                    else if (view.id == ResourceIds.otpTextView4) {
                        if (otpView.otpTextView4.text.toString().isEmpty()) {
                            otpView.otpTextView3.requestFocus()
                        }else {
                            if (otpView.otpTextView4.text?.length == 1) otpView.otpTextView4.setSelection(otpView.otpTextView4.text!!.length)
                        }
                    }
                    else if (view.id == ResourceIds.otpTextView5) {
                        if (otpView.otpTextView5.text.toString().isEmpty()) {
                            otpView.otpTextView4.requestFocus()
                        }else {
                            if (otpView.otpTextView5.text?.length == 1) otpView.otpTextView5.setSelection(otpView.otpTextView5.text!!.length)
                        }
                    }
                    else if (view.id == ResourceIds.otpTextView6) {
                        if (otpView.otpTextView6.text.toString().isEmpty()){
                            otpView.otpTextView5.requestFocus()
                        }
                    }

            }
            // Returning false leaves the key event unconsumed, so the box still applies its
            // default handling of the delete.
            return false
        }
}

}
