package login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import prefs.PreferenceManager2

/**
 * Keeps the customer's logged-in state: a customer is logged in while a customer access token is stored
 * (classic "USER ACCESS TOKEN" or new customer accounts "NEW CUSTOMER ACCESS TOKEN"). Screens observe
 * [loginState]; it is refreshed after the session is verified at start or after login/logout.
 */
object LoginStateHelper {
    const val PREF_LOGGED_IN = "IS USER LOGGED IN"

    private val state = MutableLiveData<Boolean>()

    @JvmStatic
    val loginState: LiveData<Boolean>
        get() = state

    @JvmStatic
    fun isLoggedIn(): Boolean =
        PreferenceManager2.get("USER ACCESS TOKEN", "").toString().isNotEmpty() ||
            PreferenceManager2.get("NEW CUSTOMER ACCESS TOKEN", "").toString().isNotEmpty()

    /** Recomputes the logged-in state, stores it and notifies observers (call on the main thread). */
    @JvmStatic
    fun refreshLoginState(context: Context) {
        val loggedIn = isLoggedIn()
        PreferenceManager2.put(PREF_LOGGED_IN, loggedIn)
        state.value = loggedIn
    }
}
