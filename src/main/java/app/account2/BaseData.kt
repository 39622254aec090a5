/*
 * Base class that carries an AccountMeta and includes it when printed.
 */
package app.account2

open class BaseData(val accountMeta: AccountMeta) {
    override fun toString(): String {
        return "BaseData(accountMeta=$accountMeta)"
    }
}
