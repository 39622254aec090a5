/*
 * Checks a typed passcode against the passwords allowed for the locked route and, on success,
 * records the unlock and opens the target. submit validates the input, and routesOpenedBy collects
 * every route the passcode opens. remember appends one entry per route to LockManager's saved
 * values. openTarget then picks between product details, the original link and a fresh app start.
 * Errors appear on passwordLayout and leave the screen open.
 */
package com.qualaro.robin.kotlin.ui.passwordlock.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import app.binding.PasswordLockBinding
import app.dortavia.LockManager
import app.resources.StringRes
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.robin.R

/**
 * Passcode gate of a password-locked store or route (started by [LockManager.startPasswordLock]).
 * Extras: source, uri (link to open once unlocked), path (locked route), title, key_values, productID.
 * The passwords are the `key_values` (comma separated) of the `password` entries of AppConfig.lockedRoutes
 * for that route (or for "all"). A right passcode is remembered the way LockManager.resolveLock reads it back
 * (`key_values` + separator + route in the saved lock values); a wrong one shows the error text.
 */
class PasswordLockActivityKt : AppCompatActivity() {

    private lateinit var binding: PasswordLockBinding

    /**
     * Read from the intent on every access. A missing extra gives an empty path, which matches
     * only a config entry whose route is also empty.
     */
    private val path: String get() = intent.getStringExtra("path").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasswordLockBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        intent.getStringExtra("title")?.takeIf { it.isNotEmpty() }?.let { title = it }
        applyLockStyle()
        binding.passwordButton.setOnClickListener { submit() }
        // Only the keyboard's Done action submits. Returning false for other actions leaves them
        // to the system.
        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else false
        }
    }

    private fun applyLockStyle() {
        parseColor(AppConfig.lockedRouteBgColor)?.let { binding.contentLayout.setBackgroundColor(it) }
        parseColor(AppConfig.lockedRouteButtonColor)?.let {
            binding.passwordButton.backgroundTintList = ColorStateList.valueOf(it)
        }
        val logo = AppConfig.lockedRouteLogo
        if (!logo.isNullOrEmpty()) {
            Glide.with(this).load(logo).into(binding.logoImage)
        }
    }

    private fun submit() {
        // Surrounding spaces are trimmed, so " 1234 " is checked as "1234". Blank input shows the
        // enter-password message instead.
        val entered = binding.passwordEditText.text?.toString()?.trim().orEmpty()
        if (entered.isEmpty()) {
            binding.passwordLayout.error = getString(StringRes.enter_your_password_message)
            return
        }
        val unlockedRoutes = routesOpenedBy(entered)
        if (unlockedRoutes.isEmpty()) {
            binding.passwordLayout.error = getString(R.string.password_lock_wrong)
            return
        }
        // The unlock is saved before openTarget, so a restarted app already finds it.
        binding.passwordLayout.error = null
        remember(unlockedRoutes)
        openTarget()
        finish()
    }

    /** Routes (the locked path first) whose password entries accept [entered]; empty when none does. */
    private fun routesOpenedBy(entered: String): List<String> {
        // LinkedHashSet keeps insertion order and drops duplicates, so the locked path comes first
        // and appears only once.
        val routes = LinkedHashSet<String>()
        val extraValues = intent.getStringExtra("key_values")
        // The intent's own key_values can unlock the path even when the config has no
        // lockedRoutes.
        if (!extraValues.isNullOrEmpty() && splitValues(extraValues).contains(entered)) {
            routes.add(path)
        }
        val lockedRoutes = AppConfig.lockedRoutes ?: return routes.toList()
        for (i in 0 until lockedRoutes.length()) {
            val entry = lockedRoutes.optJSONObject(i) ?: continue
            // Only entries whose key_type is password, in any case, are considered; other key
            // types are skipped.
            if (!entry.optString("key_type").equals("password", ignoreCase = true)) continue
            val route = entry.optString("route")
            // An entry applies when its route is this path or the all-routes value. For example,
            // with path /sale, lockedRouteAll "all" and entries {route:/sale, key_values:"a,b"}
            // and {route:all, key_values:"c"}, entering "c" yields [/sale, all].
            if (!route.equals(path, ignoreCase = true) && !route.equals(AppConfig.lockedRouteAll, ignoreCase = true)) continue
            if (splitValues(entry.optString("key_values")).contains(entered)) {
                routes.add(path)
                routes.add(route)
            }
        }
        return routes.toList()
    }

    private fun splitValues(values: String): List<String> =
        values.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    private fun remember(routes: List<String>) {
        // Values saved earlier are kept, and each new entry is added only once.
        val saved = LockManager.loadLockValues(this) ?: ArrayList()
        val keyValues = intent.getStringExtra("key_values")
        for (route in routes) {
            // The prefix comes from the intent's key_values extra, not from the matching config
            // entry.
            val entry = "$keyValues${AppConfig.lockedRouteSeparator}$route"
            if (!saved.contains(entry)) saved.add(entry)
        }
        LockManager.saveLockValues(this, saved)
    }

    private fun openTarget() {
        val productId = intent.getStringExtra("productID").orEmpty()
        val uri = intent.getStringExtra("uri").orEmpty()
        val source = intent.getStringExtra("source").orEmpty()
        try {
            when {
                productId.isNotEmpty() -> startActivity(
                    Intent().setClassName(this, PRODUCT_SCREEN)
                        .putExtra("productID", productId)
                        .putExtra("source", source)
                        .putExtra("collectionId", "")
                )
                // A link is followed only when the lock is not for the entire store; an
                // entire-store unlock restarts the app instead. The ACTION_VIEW intent is limited
                // to this app's package, and when nothing in the app handles it the app restarts.
                uri.isNotEmpty() && !path.equals(AppConfig.lockedRouteEntireStore, ignoreCase = true) -> {
                    val view = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
                    if (view.resolveActivity(packageManager) != null) startActivity(view) else restartApp()
                }
                else -> restartApp()
            }
        } catch (e: Exception) {
            // Any failure to start the target falls back to a restart.
            e.printStackTrace()
            restartApp()
        }
    }

    /** Starts the app again from its launcher screen, which now finds the store unlocked. */
    private fun restartApp() {
        // Without a launch intent nothing starts, but submit still finishes this screen.
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(launch)
    }

    private fun parseColor(value: String?): Int? =
        try {
            if (value.isNullOrEmpty()) null else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }

    companion object {
        private const val PRODUCT_SCREEN = "com.qualaro.robin.activity.ProductDetailsActivity"
    }
}
