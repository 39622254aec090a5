/*
 * Wraps the repository's client lookups, search, history and insert calls for the UI, reporting
 * each outcome through success and error callbacks instead of exposing observable state.
 * Network-backed lookups check connectivity first and fail at once with a fixed message when
 * offline. Selected client details are copied into PreferenceManager under fixed keys. A tap
 * counter switches developer mode on and off and writes the flag to PreferenceManager,
 * LocalStorage and AppConfig.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.observeResult
import prefs.PreferenceManager2 as PreferenceManager
import app.repository.PreviewRepository
import app.localdb.Preferences2 as LocalStorage
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.networkState

class ClientViewModel(private val repository: PreviewRepository) : ViewModel() {
    /**
     * Holds the most recent search result; only searchClients assigns it.
     */
    private var clients: LiveData<List<AppClient>>? = null;

    private var developerModeEnabled: Boolean = false;

    /**
     * Between 0 and 5 in normal use; its meaning depends on developerModeEnabled, counting up
     * while disabled and down while enabled.
     */
    private var developerTapCount: Int = 0;

    /**
     * Same lookup as loadClient, but a successful response with an empty list is reported as an
     * error.
     */
    fun loadClientWithCredentials(appId: String, successBlock: (LiveData<List<AppClient>>) -> Unit, errorBlock: (Throwable) -> Unit, inValidCredentials: String) {
        if (networkState.isConnected()) {
            repository.getQrCodeApp(appId).subscribe({ throwable ->
                errorBlock(throwable);
            }, { clienObject ->
                if (clienObject.value!!.isEmpty()) {
                    // inValidCredentials becomes the Throwable's message, so the caller decides
                    // what text the user sees.
                    errorBlock(Throwable(inValidCredentials));
                } else {
                    successBlock(clienObject);
                }

            });
        } else {
            // When offline, the repository is never called and errorBlock receives a Throwable
            // synchronously.
            errorBlock(Throwable("NO INTERNET CONNECTION"));
        }

    }

    fun loadClient(appId: String, successBlock: (LiveData<List<AppClient>>) -> Unit, errorBlock: (Throwable) -> Unit) {
        if (networkState.isConnected()) {
            // The first lambda handles failure and the second handles success, matching the order
            // used by every subscribe call in this class.
            repository.getQrCodeApp(appId).subscribe({ throwable ->
                errorBlock(throwable);
            }, { clienObject ->
                successBlock(clienObject);
            });
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"));
        }

    }

    fun searchClients(query: String, successBlock: (LiveData<List<AppClient>>) -> Unit, errorBlock: (Throwable) -> Unit) {
        if (networkState.isConnected()) {
            repository.clientList(query).subscribe({ throwable ->
                errorBlock(throwable);
            }, { clienObject ->
                clients = clienObject;
                // The result is cached in clients before the caller is notified.
                successBlock(clienObject);
            });
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"));
        }

    }

    /**
     * Reads stored history, so unlike the lookups above it skips the connectivity check.
     */
    fun loadAllClients(successBlock: (List<AppClient>) -> Unit, errorBlock: (Throwable) -> Unit) {
        repository.getClientHistory().subscribe({ throwable ->
            errorBlock(throwable);
        }, { clientList ->
            successBlock(clientList);
        });
    }

    fun processClient(client: AppClient, block: () -> Unit) {
        // block runs only when observeResult delivers the insert's result.
        observeResult(repository.insertClient(client)) {
            block();
        };
    }

    /**
     * Keys are plain strings; any code reading these values must use the identical spelling, such
     * as "APP ID".
     */
    fun logClientInfo(client: AppClient) {
        PreferenceManager
            .put("APP ID", client.appid)

        PreferenceManager.put("APP NAME", client.name)
        PreferenceManager.put("CODE", client.code)
        PreferenceManager.put("CUSTOMER NAME", client.customer_name)
        PreferenceManager.put("DESC", client.desc)
        PreferenceManager.put("EMAIL", client.email)
        PreferenceManager.put("LOGO", client.logo)
        PreferenceManager.put("APCP_ID", client.platform)
        PreferenceManager.put("WEBSITE", client.website)
        PreferenceManager.put("PLAY STORE LINK", client.links.android)
        PreferenceManager.put("ALWAYS AUTHENTICATE ADMIN LOGIN", client.always_authenticate_admin_login)
        PreferenceManager.put("HIDE PUSH NOTIFICATION TAB", client.hide_push_notification_tab)
    }

    // Counting taps up to five enables developer mode; once enabled, taps count back down and zero disables it.
    fun onDeveloperTap(onDeveloperModeEnabled: () -> Unit, onDeveloperDisabled: () -> Unit) {
        if (!developerModeEnabled) {
            if (developerTapCount <= 5) {
                developerTapCount++
            }
        } else if (developerModeEnabled) {
            if (developerTapCount <= 5) {
                developerTapCount--
            }
        }
        // Trace: starting disabled at 0, five taps give 5 and enable; five more taps give 4, 3, 2,
        // 1, 0 and disable. Intermediate counts trigger nothing.
        when (developerTapCount) {
            0 -> {
                developerModeEnabled = false
                onDeveloperDisabled()
                PreferenceManager
                    .put("IS DEVELOPER MODE ENABLED", developerModeEnabled)
                LocalStorage.putBoolean("developer_mode_enabled", developerModeEnabled)
                AppConfig.developerModeEnabled = developerModeEnabled
            }

            5 -> {
                developerModeEnabled = true
                onDeveloperModeEnabled()
                PreferenceManager
                    .put("IS DEVELOPER MODE ENABLED", developerModeEnabled)
                LocalStorage.putBoolean("developer_mode_enabled", developerModeEnabled)
                AppConfig.developerModeEnabled = developerModeEnabled
            }
        }
    }

    /**
     * Changes only the in-memory flag, without invoking callbacks or persisting, so it suits
     * restoring saved state before taps begin.
     */
    fun setDeveloperModeEnabled(value: Boolean) {
        developerModeEnabled = value;
    }

    fun setDeveloperTapCount(value: Int) {
        developerTapCount = value;
    }

    companion object {
    }
}
