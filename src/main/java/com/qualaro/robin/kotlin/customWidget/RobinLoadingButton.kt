package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * A button that turns into a progress spinner while its action runs, then shows a success or failure icon
 * and goes back to its label (revertAnimation / restoreButton).
 */
open class RobinLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { NORMAL, LOADING, SUCCESS, FAILURE }

    var state: State = State.NORMAL
        private set

    /** Duration of the state changes, in ms. */
    var duration: Long = 500L

    val labelView: CustomTextView = CustomTextView(context).apply {
        gravity = Gravity.CENTER
    }
    private val progressBar = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
    }
    private val iconView = ImageView(context).apply {
        visibility = View.GONE
    }
    private var successDrawable: Drawable? = null
    private var failureDrawable: Drawable? = null
    private var clickAction: (() -> Unit)? = null

    init {
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")?.let {
            if (!it.startsWith("@")) labelView.text = it
        }
        isClickable = true
        setOnClickListener {
            if (state == State.NORMAL) {
                startLoading()
                clickAction?.invoke()
            }
        }
    }

    var text: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
        }

    /** Runs [action] when the button is clicked in its normal state (the button starts loading first). */
    fun setRobinLoadingButtonClick(action: () -> Unit) {
        clickAction = action
    }

    // The setters return the button, so that the screens set it up in one chain.
    fun setDuration(duration: Int): RobinLoadingButton = apply {
        this.duration = duration.toLong()
    }

    fun setSuccessDrawable(drawable: Drawable?): RobinLoadingButton = apply {
        successDrawable = drawable
    }

    fun setFailureDrawable(drawable: Drawable?): RobinLoadingButton = apply {
        failureDrawable = drawable
    }

    fun setButtonText(text: CharSequence?): RobinLoadingButton = apply { labelView.text = text }

    fun setButtonTextColor(color: String): RobinLoadingButton = apply { labelView.setTextColor(android.graphics.Color.parseColor(color)) }

    fun setButtonTextColorRes(colorRes: Int): RobinLoadingButton =
        apply { labelView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes)) }

    /** Colour of the spinner. */
    fun setProgressColor(color: Int): RobinLoadingButton =
        apply { progressBar.indeterminateTintList = android.content.res.ColorStateList.valueOf(color) }

    /** Same as [setFailureDrawable]. */
    fun errorImage(drawable: Drawable?) = setFailureDrawable(drawable)

    // The same chain under the names the OTP screen uses (in the order of the login screen's chain).
    fun buttonTextSize(duration: Int) = setDuration(duration)
    fun completeImage(drawable: Drawable?) = setSuccessDrawable(drawable)
    fun buttonText(text: CharSequence?) = setButtonText(text)
    fun buttonTextColor(color: Int) = setProgressColor(color)
    fun progressColor(color: String) = setButtonTextColor(color)
    fun progressColorRes(colorRes: Int) = setButtonTextColorRes(colorRes)

    fun startLoading() = show(State.LOADING)

    /** Same as [startLoading]. */
    fun startAnimation() = startLoading()

    fun showSuccess() = show(State.SUCCESS)

    /** Same as [showSuccess]. */
    fun showCompleted() = showSuccess()

    fun showFailure() = show(State.FAILURE)

    /** Stops the spinner, back to the label. */
    fun stopAnimation() = show(State.NORMAL)

    /** Back to the label from any state. */
    fun revertAnimation() = show(State.NORMAL)

    /** Same as [revertAnimation]. */
    fun restoreButton() = revertAnimation()

    private fun show(newState: State) {
        state = newState
        labelView.visibility = if (newState == State.NORMAL) View.VISIBLE else View.INVISIBLE
        progressBar.visibility = if (newState == State.LOADING) View.VISIBLE else View.GONE
        val icon = when (newState) {
            State.SUCCESS -> successDrawable
            State.FAILURE -> failureDrawable
            else -> null
        }
        iconView.setImageDrawable(icon)
        iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
        isEnabled = newState != State.LOADING
    }
}
