// Stands in for io.intercom.android:intercom-sdk (not served by the registry): the identity of a user registered
// with Intercom (here its e-mail address).
package io.intercom.android.sdk.identity;

public class Registration {
    private String email;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
