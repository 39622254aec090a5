/*
 * Shows a modal loading spinner, optionally with a message, through one shared manager held in the
 * companion object. The companion's show creates that manager on first use. The instance's show
 * reuses the current dialog when its base context is the caller's context, and otherwise rebuilds
 * it. Dismiss closes the dialog and clears it, so the next show builds a new one.
 */
package app.otp

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import app.binding.RobinProgressDialogViewBinding
import app.resources.ColorRes
import app.resources.StyleRes
import app.util2.DimensionUtils
import com.qualaro.model.AppConstants

class LoadingDialogManager {
    lateinit var binding: RobinProgressDialogViewBinding
    var dialog: LoadingDialog? = null

    @Suppress("DEPRECATION")
    private fun tintIndeterminate(drawable: Drawable, color: Int) {
        // BlendModeColorFilter needs API 29, so older versions fall back to the deprecated
        // PorterDuff overload with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }


    fun show(context: Context) {
        val current = dialog
        // A themed Dialog wraps its context, so the base context is the one it was built with;
        // identity comparison forces a rebuild for any other context.
        if (current == null || (current.context as? ContextWrapper)?.baseContext !== context) {
            // Dismissing the old dialog may throw if its window is gone, so the failure is ignored
            // before rebuilding.
            runCatching { current?.dismiss() }
            showWithTitle(context, null)
        } else {
            dialog?.show()
        }
    }

    fun showWithTitle(context: Context, message: CharSequence?) {
        // Reassigned on every build, so the lateinit binding is unset until the first call.
        binding = RobinProgressDialogViewBinding.inflate(LayoutInflater.from(context))
        message?.let {
            binding.tvRobinProgressBar.visibility = View.VISIBLE
            binding.tvRobinProgressBar.text = it
        }
        // Tablets tint the spinner with the toolbar content color, while other devices use the
        // primary color.
        if (DimensionUtils.isTablet()) {
            val drawable: Drawable = binding.pbRobinProgressBar.indeterminateDrawable
            tintIndeterminate(drawable, Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
        } else {
            val drawable: Drawable = binding.pbRobinProgressBar.indeterminateDrawable
            tintIndeterminate(drawable, Color.parseColor(AppConstants.PRIMARY_COLOR))
        }
        binding.tvRobinProgressBar.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
        dialog =
            LoadingDialog(
                context
            )
        dialog?.setContentView(binding.root)
        dialog?.show()
    }

    companion object LoadingDialogHelper {
        private var loadingInstance: LoadingDialogManager? = null
        fun getInstance(): LoadingDialogManager? {
            return loadingInstance
        }

        fun dismiss() {
            try {
                val instance = getInstance()
                instance?.dialog?.dismiss()
                // Clearing the reference sends the next show down the rebuild path.
                instance?.dialog = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setInstance(instance: LoadingDialogManager?) {
            loadingInstance = instance
        }

        fun show(context: Context) {
            try {
                if (getInstance() == null) {
                    setInstance(LoadingDialogManager())
                }
                // The non-null assertion relies on the instance set just above, and any exception
                // is printed and swallowed.
                getInstance()!!.show(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class LoadingDialog(context: Context) : Dialog(context, StyleRes.RobinDialogTheme) {
        init {
            window?.decorView?.rootView?.setBackgroundResource(ColorRes.black_semi_transparent)
            // The listener returns the insets marked consumed, so views below the decor view get
            // none.
            @Suppress("DEPRECATION")
            window?.decorView?.setOnApplyWindowInsetsListener { _, insets -> insets.consumeSystemWindowInsets() }
        }
    }
}
