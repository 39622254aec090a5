/*
 * Holds one locked-route rule together with the access verdict that LockManager computes for it.
 * The route, key type, key values and prompt texts are Gson-annotated under the same snake_case
 * names as the config JSON. The four flags are plain state set by LockManager.
 */
package app.dortavia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockedRoute {
    @SerializedName("route")
    @Expose
    private String route;

    @SerializedName("key_type")
    @Expose
    private String keyType;

    @SerializedName("key_values")
    @Expose
    private String keyValues;

    @SerializedName("login_text")
    @Expose
    private String loginText;

    @SerializedName("access_denied_text")
    @Expose
    private String accessDeniedText;

    /**
     * These defaults describe an open route: enabled, unlocked, not logged in and not matched.
     * resolveLock returns exactly this state when no rule applies.
     */
    private boolean enabled = true;
    /**
     * Set to true only by the password path, when no saved key/route entry matches.
     */
    private boolean locked = false;
    private boolean loggedIn = false;
    private boolean tagMatched = false;

    public String getAccessDeniedText() {
        return accessDeniedText;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getKeyValues() {
        return keyValues;
    }

    public String getRoute() {
        return route;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() { return locked; }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isTagMatched() {
        return tagMatched;
    }

    public void setAccessDeniedText(String accessDeniedText) {
        this.accessDeniedText = accessDeniedText;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setKeyValues(String keyValues) {
        this.keyValues = keyValues;
    }

    public void setLoginText(String loginText) {
        this.loginText = loginText;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setLocked(boolean locked) { this.locked = locked; }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setTagMatched(boolean tagMatched) {
        this.tagMatched = tagMatched;
    }
}
