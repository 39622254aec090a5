/*
 * Subclass of BaseData that carries only the inherited AccountMeta, nothing more.
 */
package app.account2

internal class SessionData(accountMeta: AccountMeta) : BaseData(accountMeta)
