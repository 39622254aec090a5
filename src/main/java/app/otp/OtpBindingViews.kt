package app.otp

import app.binding.FragmentOtpBinding
import com.google.android.material.textfield.TextInputEditText

// The six OTP digit boxes of fragment_otp (ids otpTextView1..6) under the names OtpInputController uses;
// FragmentOtpBinding holds them as otpInput1..6.
internal val FragmentOtpBinding.otpTextView1: TextInputEditText get() = otpInput1
internal val FragmentOtpBinding.otpTextView2: TextInputEditText get() = otpInput2
internal val FragmentOtpBinding.otpTextView3: TextInputEditText get() = otpInput3
internal val FragmentOtpBinding.otpTextView4: TextInputEditText get() = otpInput4
internal val FragmentOtpBinding.otpTextView5: TextInputEditText get() = otpInput5
internal val FragmentOtpBinding.otpTextView6: TextInputEditText get() = otpInput6
