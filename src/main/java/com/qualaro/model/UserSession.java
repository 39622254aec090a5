/*
 * Keeps the logged-in customer in one static field and builds it from a login JSON response.
 * initCurrentUserForLogin finds the customer object and copies each field through firstOf, which
 * accepts several key spellings. It then derives the display name and the avatar initials.
 * initialsOf must run after the name is set, because it falls back to that name.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in customer. One instance is current for the whole app (null when nobody is logged
 * in); account callbacks build a new one from the customer data and make it current.
 */
public class UserSession {

    /**
     * Shared by the whole app through the static getter and setters; each init method replaces it
     * with a new object rather than editing the old one.
     */
    public static UserSession currentUser;

    public String id = "";
    public String email = "";
    public String firstName = "";
    public String lastName = "";
    public String name = "";
    /** One or two letters shown in the account avatar. */
    public String initial = "";
    public String phoneNumber = "";
    public String imageUrl = "";
    public String accessToken = "";
    public List<String> tags = new ArrayList<>();
    public List<Address2> addressList = new ArrayList<>();
    public Address2 defaultAddress;
    public float currentRewardPoints;

    public UserSession() {
    }

    public static UserSession getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserSession user) {
        currentUser = user;
    }

    /** Makes an empty customer current (data is filled in as it arrives). */
    public static void initCurrentUser() {
        currentUser = new UserSession();
    }

    /**
     * Makes current the customer of a login response of the store API. The customer fields are
     * read from "customer", "data" or the response itself.
     */
    public static void initCurrentUserForLogin(JSONObject response) {
        UserSession user = new UserSession();
        // A null response still replaces the current customer, with an empty one.
        if (response != null) {
            // Lookup order is response.customer, then response.data.customer, then data itself,
            // then the response; e.g. {"data":{"id":1}} reads its fields from data, so customer is
            // never null below.
            JSONObject customer = response.optJSONObject("customer");
            if (customer == null) {
                JSONObject data = response.optJSONObject("data");
                customer = data != null ? data.optJSONObject("customer") : null;
                if (customer == null) {
                    customer = data != null ? data : response;
                }
            }
            user.id = firstOf(customer, "id", "customer_id");
            user.email = firstOf(customer, "email");
            user.firstName = firstOf(customer, "first_name", "firstName");
            user.lastName = firstOf(customer, "last_name", "lastName");
            user.phoneNumber = firstOf(customer, "phone", "phone_number", "phoneNumber");
            user.imageUrl = firstOf(customer, "image_url", "imageUrl", "image");
            user.accessToken = firstOf(customer, "access_token", "accessToken");
            // A token missing inside the customer object is looked for at the response's top
            // level.
            if (user.accessToken.isEmpty()) {
                user.accessToken = firstOf(response, "access_token", "accessToken");
            }
            // Tags may be a JSON array or one comma-separated string: "vip, new" becomes ["vip",
            // "new"] after trimming.
            Object tags = customer.opt("tags");
            if (tags instanceof JSONArray) {
                JSONArray array = (JSONArray) tags;
                for (int i = 0; i < array.length(); i++) {
                    user.tags.add(array.optString(i));
                }
            } else if (tags instanceof String && !((String) tags).isEmpty()) {
                for (String tag : ((String) tags).split(",")) {
                    user.tags.add(tag.trim());
                }
            }
            // An explicit name wins; with first "Ann" and last empty the name is "Ann"; with both
            // empty it falls back to the email.
            String fullName = firstOf(customer, "name");
            if (!fullName.isEmpty()) {
                user.name = fullName;
            } else if (user.firstName.isEmpty() && user.lastName.isEmpty()) {
                user.name = user.email;
            } else {
                user.name = (user.firstName + " " + user.lastName).trim();
            }
            user.initial = initialsOf(user);
        }
        currentUser = user;
    }

    /**
     * Returns the first key that exists with a non-null value, as text (a number 42 gives "42"),
     * or "" when none does.
     */
    private static String firstOf(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key, "");
            }
        }
        return "";
    }

    /**
     * Takes the first letters of the first and last names, e.g. Ann Lee gives "AL"; otherwise the
     * first letter of name, which may be the email's.
     */
    private static String initialsOf(UserSession user) {
        if (!user.firstName.isEmpty() && !user.lastName.isEmpty()) {
            return "" + user.firstName.charAt(0) + user.lastName.charAt(0);
        }
        if (user.name != null && !user.name.isEmpty()) {
            return "" + user.name.charAt(0);
        }
        return "";
    }
}
