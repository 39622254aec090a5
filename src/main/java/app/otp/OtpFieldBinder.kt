/*
 * Drives a code-entry sheet made of single-character fields, with five fields for an id and four
 * for a password. Focus moves forward as characters arrive and backward as fields are cleared. The
 * constructor wires a text listener and a key listener to each id field, then focuses the first
 * one. Every accepted change rebuilds the full id or password string and stores it on
 * PreviewFragment. The password fields get listeners only once the id reaches five characters, and
 * a four-character password then reveals the submit button.
 */
package app.otp

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import app.binding.PasscodeBottomSheetBinding
import com.qualaro.robin.kotlin.ui.preview.fragment.PreviewFragment

class OtpFieldBinder(view: PasscodeBottomSheetBinding) {

    /**
     * Each id field gets two separate listener instances, one as text watcher and one as key
     * listener. They hold only the target field and the binding, so no state passes between them.
     */
    init {
        view.appidTextView1.apply {
            addTextChangedListener(OtpFieldListener(this, view))
            setOnKeyListener(OtpFieldListener(this, view))
        }
        view.appidTextView2.apply {
            addTextChangedListener(OtpFieldListener(this, view))
            setOnKeyListener(OtpFieldListener(this, view))
        }
        view.appidTextView3.apply {
            addTextChangedListener(OtpFieldListener(this, view))
            setOnKeyListener(OtpFieldListener(this, view))
        }
        view.appidTextView4.apply {
            addTextChangedListener(OtpFieldListener(this, view))
            setOnKeyListener(OtpFieldListener(this, view))
        }
        view.appidTextView5.apply {
            addTextChangedListener(OtpFieldListener(this, view))
            setOnKeyListener(OtpFieldListener(this, view))
        }
        // Entry starts at the first id field, and every later focus move is made by the listeners.
        view.appidTextView1.requestFocus()
    }

    /**
     * Dispatches on the id of the field it was created for, so one class serves every field. As an
     * inner class it can call the binder's private rebuild methods.
     */
    inner class OtpFieldListener(
        private val target: View,
        private val binding: PasscodeBottomSheetBinding
    ) : TextWatcher, View.OnKeyListener {

        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        /**
         * Only this text callback acts. A single character moves focus to the next field, and an
         * emptied field sends focus back. Two or more characters are split so the first stays and
         * the second moves on, and any characters after the second are dropped.
         */
        override fun afterTextChanged(s: Editable) {
            val text: String = s.toString()
            when (target.id) {
                // Example: pasting 47 into the first id field leaves 4 there and 7 in the second
                // field, with focus and the caret in the second.
                app.resources.ResourceIds.appidTextView1 -> if (text.length == 1) {
                    binding.appidTextView2.requestFocus()
                    onAppIdChanged(binding)
                } else if (text.length > 1) {
                    // setText fires the changed field's watcher again with one character, and that
                    // call itself moves focus on and rebuilds the id. The explicit focus request
                    // that follows puts focus back on the field that just received the second
                    // character.
                    binding.appidTextView1.setText(text[0].toString())
                    binding.appidTextView2.setText(text[1].toString())
                    binding.appidTextView2.requestFocus()
                    // Places the caret after the moved character, so the next keystroke lands
                    // after it in that field.
                    binding.appidTextView2.setSelection(binding.appidTextView2.text!!.length)
                    onAppIdChanged(binding)
                }
                app.resources.ResourceIds.appidTextView2 -> if (text.length == 1) {
                    binding.appidTextView3.requestFocus()
                    onAppIdChanged(binding)
                } else if (text.isEmpty()) {
                    binding.appidTextView1.requestFocus()
                } else if (text.length > 1) {
                    binding.appidTextView2.setText(text[0].toString())
                    binding.appidTextView3.setText(text[1].toString())
                    binding.appidTextView3.requestFocus()
                    binding.appidTextView3.setSelection(binding.appidTextView3.text!!.length)
                    onAppIdChanged(binding)
                }
                app.resources.ResourceIds.appidTextView3 -> if (text.length == 1) {
                    binding.appidTextView4.requestFocus()
                    onAppIdChanged(binding)
                } else if (text.isEmpty()) {
                    binding.appidTextView2.requestFocus()
                } else if (text.length > 1) {
                    binding.appidTextView3.setText(text[0].toString())
                    binding.appidTextView4.setText(text[1].toString())
                    binding.appidTextView4.requestFocus()
                    binding.appidTextView4.setSelection(binding.appidTextView4.text!!.length)
                    onAppIdChanged(binding)
                }
                app.resources.ResourceIds.appidTextView4 -> if (text.length == 1) {
                    binding.appidTextView5.requestFocus()
                    onAppIdChanged(binding)
                } else if (text.isEmpty()) {
                    binding.appidTextView3.requestFocus()
                } else if (text.length > 1) {
                    binding.appidTextView4.setText(text[0].toString())
                    binding.appidTextView5.setText(text[1].toString())
                    binding.appidTextView5.requestFocus()
                    binding.appidTextView5.setSelection(binding.appidTextView5.text!!.length)
                    onAppIdChanged(binding)
                }
                // The last id field has no next field, so any non-empty text, even two characters,
                // is kept as typed and only rebuilds the id. With two characters here the id
                // becomes six long, and the password step does not open.
                app.resources.ResourceIds.appidTextView5 -> if (text.isEmpty()) {
                    binding.appidTextView4.requestFocus()
                } else {
                    onAppIdChanged(binding)
                }
                // Unlike the id fields, every password change rebuilds the password, including
                // clearing the first field, so the submit button can be hidden again.
                app.resources.ResourceIds.apppasswordTextView1 -> if (text.length == 1) {
                    binding.passwordTextView2.requestFocus()
                    onPasswordChanged(binding)
                } else if (text.length > 1) {
                    binding.passwordTextView1.setText(text[0].toString())
                    binding.passwordTextView2.setText(text[1].toString())
                    binding.passwordTextView2.requestFocus()
                    binding.passwordTextView2.setSelection(binding.passwordTextView2.text!!.length)
                    onPasswordChanged(binding)
                } else if (text.isEmpty()) {
                    onPasswordChanged(binding)
                }
                app.resources.ResourceIds.apppasswordTextView2 -> if (text.length == 1) {
                    binding.passwordTextView3.requestFocus()
                    onPasswordChanged(binding)
                } else if (text.isEmpty()) {
                    binding.passwordTextView1.requestFocus()
                    onPasswordChanged(binding)
                } else if (text.length > 1) {
                    binding.passwordTextView2.setText(text[0].toString())
                    binding.passwordTextView3.setText(text[1].toString())
                    binding.passwordTextView3.requestFocus()
                    binding.passwordTextView3.setSelection(binding.passwordTextView3.text!!.length)
                    onPasswordChanged(binding)
                }
                app.resources.ResourceIds.apppasswordTextView3 -> if (text.length == 1) {
                    binding.passwordTextView4.requestFocus()
                    onPasswordChanged(binding)
                } else if (text.isEmpty()) {
                    binding.passwordTextView2.requestFocus()
                    onPasswordChanged(binding)
                } else if (text.length > 1) {
                    binding.passwordTextView3.setText(text[0].toString())
                    binding.passwordTextView4.setText(text[1].toString())
                    binding.passwordTextView4.requestFocus()
                    binding.passwordTextView4.setSelection(binding.passwordTextView4.text!!.length)
                    onPasswordChanged(binding)
                }
                // The last password field never splits its input. Each edit rebuilds the password,
                // and clearing the field also returns focus to the third field.
                app.resources.ResourceIds.apppasswordTextView4 -> if (text.isEmpty()) {
                    binding.passwordTextView3.requestFocus()
                    onPasswordChanged(binding)
                } else {
                    onPasswordChanged(binding)
                }
            }
        }

        /**
         * Covers a case the text watcher cannot see: pressing delete in a field that is already
         * empty changes no text, so afterTextChanged never fires and focus would otherwise stay
         * put.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Only the key-up of delete counts, and only when the field is already empty. The
            // first field of each group has no case here because there is no earlier field to
            // return to.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                when (target.id) {
                    app.resources.ResourceIds.appidTextView2 -> if (binding.appidTextView2.text.toString().isEmpty()) {
                        binding.appidTextView1.requestFocus()
                    }
                    app.resources.ResourceIds.appidTextView3 -> if (binding.appidTextView3.text.toString().isEmpty()) {
                        binding.appidTextView2.requestFocus()
                    }
                    app.resources.ResourceIds.appidTextView4 -> if (binding.appidTextView4.text.toString().isEmpty()) {
                        binding.appidTextView3.requestFocus()
                    }
                    app.resources.ResourceIds.appidTextView5 -> if (binding.appidTextView5.text.toString().isEmpty()) {
                        binding.appidTextView4.requestFocus()
                    }
                    app.resources.ResourceIds.apppasswordTextView2 -> if (binding.passwordTextView2.text.toString().isEmpty()) {
                        binding.passwordTextView1.requestFocus()
                    }
                    app.resources.ResourceIds.apppasswordTextView3 -> if (binding.passwordTextView3.text.toString().isEmpty()) {
                        binding.passwordTextView2.requestFocus()
                    }
                    app.resources.ResourceIds.apppasswordTextView4 -> if (binding.passwordTextView4.text.toString().isEmpty()) {
                        binding.passwordTextView3.requestFocus()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the field's own delete handling
            // still runs.
            return false
        }
    }

    /**
     * Concatenates the five id fields in order and stores the result. Completion is then judged on
     * the length of the stored value.
     */
    private fun onAppIdChanged(bottomsheet: PasscodeBottomSheetBinding) {
        PreviewFragment.setAppIdInput("" + bottomsheet.appidTextView1.text + bottomsheet.appidTextView2.text + bottomsheet.appidTextView3.text + bottomsheet.appidTextView4.text + bottomsheet.appidTextView5.text)
        // Only an exact total of five characters swaps the id layout for the password layout. A
        // shorter or longer total leaves the id step showing.
        if (PreviewFragment.getAppIdInput()!!.length == 5) {
            bottomsheet.appidLayout.visibility = View.GONE
            bottomsheet.passwordLayout.visibility = View.VISIBLE
            // Password listeners are attached here rather than in init, so the password fields
            // react only after the id step has been completed.
            bottomsheet.passwordTextView1.apply {
                addTextChangedListener(OtpFieldListener(this, bottomsheet))
                setOnKeyListener(OtpFieldListener(this, bottomsheet))
            }
            bottomsheet.passwordTextView2.apply {
                addTextChangedListener(OtpFieldListener(this, bottomsheet))
                setOnKeyListener(OtpFieldListener(this, bottomsheet))
            }
            bottomsheet.passwordTextView3.apply {
                addTextChangedListener(OtpFieldListener(this, bottomsheet))
                setOnKeyListener(OtpFieldListener(this, bottomsheet))
            }
            bottomsheet.passwordTextView4.apply {
                addTextChangedListener(OtpFieldListener(this, bottomsheet))
                setOnKeyListener(OtpFieldListener(this, bottomsheet))
            }
            bottomsheet.passwordTextView1.requestFocus()
        }
    }

    /**
     * Rebuilds the four-field password the same way as the id and sets the submit button's
     * visibility from its length.
     */
    private fun onPasswordChanged(bottomsheet: PasscodeBottomSheetBinding) {
        PreviewFragment.setPasswordInput("" + bottomsheet.passwordTextView1.text + bottomsheet.passwordTextView2.text + bottomsheet.passwordTextView3.text + bottomsheet.passwordTextView4.text)
        // Exactly four characters shows submit. Any other length hides it, but only while it is
        // currently shown, and isShown also requires its ancestors to be visible.
        if (PreviewFragment.getPasswordInput()!!.length == 4) bottomsheet.bottomSheetSubmit.visibility =
            View.VISIBLE else if (bottomsheet.bottomSheetSubmit.isShown) bottomsheet.bottomSheetSubmit.visibility =
            View.GONE
    }
}
