/*
 * Holds an app identifier and prints it in a readable form.
 */
package app.account2

class AccountMeta(
    val appId: String
) {
    override fun toString(): String {
        return "AccountMeta(appId='$appId')"
    }
}
