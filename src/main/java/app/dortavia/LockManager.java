/*
 * Decides whether a route is open to the current user, using the locked-route rules in
 * AppConfig.lockedRoutes, and can launch the password prompt activity. resolveLock walks the rules
 * in order. A customer_tag rule for the all-routes value only sets the global
 * AppConfig.lockedRouteHidePrice flag. A customer_tag rule for the requested route is judged
 * against the session user's tags through applyTagAccess and hasMatchingTag. A password rule for
 * the route is checked against the entries that saveLockValues writes to default SharedPreferences
 * under "lock_key_values" and that loadLockValues reads back as a JSON string list.
 */
package app.dortavia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppConfig;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.ui.passwordlock.activity.PasswordLockActivityKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockManager {

    /**
     * Returns null, not an empty list, when nothing is stored or parsing fails, so every caller
     * must null-check the result.
     */
    public static ArrayList<String> loadLockValues(Context context) {
        ArrayList<String> savedLockValues = null;
        Gson gson = new Gson();
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The empty default means a missing key skips Gson entirely and leaves the result
            // null.
            String json = sp.getString("lock_key_values", "");
            if (!json.isEmpty()) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                savedLockValues = gson.fromJson(json, type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return savedLockValues;
    }

    /**
     * Builds the entry as key values + AppConfig.lockedRouteSeparator + route, e.g. "abc" +
     * separator + "/sale". It returns true only when the saved list contains that exact string; a
     * null list or any exception yields false.
     */
    private boolean isKeyUnlocked(Context context, String keyValues, String route) {
        boolean unlocked = false;
        try {
            ArrayList<String> savedLockValues = loadLockValues(context);
            String keyValuePair = keyValues+ AppConfig.lockedRouteSeparator+route;
            if(null != savedLockValues && savedLockValues.contains(keyValuePair)){
                for (String part : savedLockValues) {
                    if(keyValuePair.equalsIgnoreCase(part)){
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return unlocked;
    }


    /**
     * Replaces the whole stored list with the given one, so any entry that should survive must be
     * in newLockValues; apply() writes in the background and reports no failure.
     */
    public static void saveLockValues(Context context, ArrayList<String> newLockValues) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(newLockValues);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().putString("lock_key_values", json).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first customer_tag or password rule whose route equals the requested one,
     * ignoring case. If no rule matches or an exception escapes, it returns a default object that
     * is enabled, meaning the route is open.
     */
    public LockedRoute resolveLock(Context context, String route) {
        // Default lock route model
        LockedRoute lockedRoute = new LockedRoute();
        // Starts enabled, so a route that no rule names is never blocked.
        lockedRoute.setEnabled(true);
        try {
            JSONArray lockedRoutes = AppConfig.lockedRoutes;

            //valid for all routes or specified routes
            if (null != lockedRoutes && lockedRoutes.length() > 0) {
                // Rules are checked in array order, and the first rule naming this route ends the
                // method. An all-routes tag rule does not return, so later rules are still
                // scanned.
                for (int i = 0; i < lockedRoutes.length(); i++) {
                    LockedRoute li = new LockedRoute();
                    JSONObject lockedRoutesJSONObject = null;
                    try {
                        lockedRoutesJSONObject = lockedRoutes.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // optString tolerates missing keys, unlike the getString used for key_values
                    // below.
                    li.setKeyType(lockedRoutesJSONObject.optString("key_type", AppConstants.EMPTY_STRING));
                    li.setRoute(lockedRoutesJSONObject.optString("route", AppConstants.EMPTY_STRING));

                    if (li.getKeyType().equalsIgnoreCase("customer_tag")) {
                        // A tag rule without key_values is skipped entirely.
                        if (lockedRoutesJSONObject.has("key_values")) {
                            try {
                                String keyValuesString = lockedRoutesJSONObject.getString("key_values");
                                li.setKeyValues(keyValuesString);
                                // A rule for AppConfig.lockedRouteAll governs price visibility
                                // app-wide rather than access to this route.
                                if (li.getRoute().equals(AppConfig.lockedRouteAll)) {
                                    // Prices start hidden and are revealed only when a logged-in
                                    // user holds a listed tag, e.g. key values "vip,staff" with
                                    // user tags ["staff"] sets the flag back to false; a guest
                                    // keeps prices hidden.
                                    AppConfig.lockedRouteHidePrice = true;
                                    // Values are split on commas without trimming, so "vip, staff"
                                    // yields " staff", which does not equal the tag "staff".
                                    String[] keyValues = li.getKeyValues().split(",");
                                    List<String> keyValuesList = Arrays.asList(keyValues.clone());
                                    //Check the user is logged in
                                    if (UserSession.getCurrentUser() != null) {

                                        //Prices are shown if any of the user's tags is among the key values
                                        for (int j = 0; j < UserSession.getCurrentUser().tags.size(); j++) {
                                            for (int k = 0; k < keyValuesList.size(); k++) {
                                                if (keyValuesList.get(k).equals(UserSession.getCurrentUser().tags.get(j))) {
                                                    AppConfig.lockedRouteHidePrice = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else if (li.getRoute().equalsIgnoreCase(route)) {
                                    // applyTagAccess fills in and returns li itself, so the result
                                    // carries this rule's route, key values and access flags.
                                    lockedRoute = applyTagAccess(li);
                                    // Prompt texts are copied only for logged-in users; for a
                                    // guest they stay null.
                                    if (lockedRoute.isLoggedIn()) {
                                        lockedRoute.setLoginText(lockedRoutesJSONObject.optString("login_text", AppConstants.EMPTY_STRING));
                                        lockedRoute.setAccessDeniedText(lockedRoutesJSONObject.optString("access_denied_text", AppConstants.EMPTY_STRING));
                                    }
                                    return lockedRoute;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (li.getKeyType().equalsIgnoreCase("password")) {
                            if (li.getRoute().equalsIgnoreCase(route)) {
                                // A saved key/route entry unlocks the route; otherwise the rule
                                // comes back locked and disabled so the caller can ask for the
                                // password.
                                if (isKeyUnlocked(context, li.getKeyValues(), route)) {
                                    li.setLocked(false);
                                    li.setEnabled(true);
                                } else {
                                    li.setLocked(true);
                                    li.setEnabled(false);
                                }
                                return li;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any runtime failure during the scan ends it, and the default enabled route is
            // returned.
            ex.printStackTrace();
        }
        return lockedRoute;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application context, start
     * the prompt activity.
     */
    public void startPasswordLock(Context c, String apiSource, String intentURI, String activePath, String page_title, String keyValue, String productID) {
        try {
            Intent route = new Intent(c, PasswordLockActivityKt.class);
            route.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            route.putExtra("source", apiSource);
            route.putExtra("uri", intentURI);
            route.putExtra("path", activePath);
            route.putExtra("title", page_title);
            route.putExtra("key_values", keyValue);
            route.putExtra("productID", productID);
            c.startActivity(route);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the access state on li in place and returns the same object. Guests get loggedIn false
     * and enabled false. Logged-in users with no tags, or with no tag among the rule's key values,
     * get enabled false and tagMatched false. A match sets tagMatched and leaves enabled as it
     * was.
     */
    public LockedRoute applyTagAccess(LockedRoute li) {
        try {
            if (UserSession.getCurrentUser() != null) {
                li.setLoggedIn(true);
                if (UserSession.getCurrentUser().tags != null && UserSession.getCurrentUser().tags.size() > 0) {
                    // the user needs at least one of the route's tags
                   boolean matchFound = hasMatchingTag(li.getKeyValues());
                   if(matchFound){
                       li.setTagMatched(true);
                    }else{
                       li.setEnabled(false);
                       li.setTagMatched(false);
                    }
                } else {
                    //Set disabled if the user has no tags.
                    li.setEnabled(false);
                    li.setTagMatched(false);
                }
            } else {
                //Set disabled if user not logged-in.
                li.setEnabled(false);
                li.setLoggedIn(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return li;
    }

    /**
     * Splits match on commas and returns true at the first value that exactly equals
     * (case-sensitive) a user tag. For example, "gold,vip" with tags ["vip"] returns true. A null
     * match or a missing user throws inside the try and returns false.
     */
    public boolean hasMatchingTag(String match){
        try {
            List<String> valuesList = Arrays.asList(match.split(","));
            List<String> listTwo = UserSession.getCurrentUser().tags;
            if (UserSession.getCurrentUser().tags != null && UserSession.getCurrentUser().tags.size() > 0) {
                // True if any of the values equals one of the user's tags
                for (int j = 0; j < listTwo.size(); j++) {
                    for (int k = 0; k < valuesList.size(); k++) {
                        if (valuesList.get(k).equals(UserSession.getCurrentUser().tags.get(j))) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
