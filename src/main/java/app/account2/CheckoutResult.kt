/*
 * Declares no members of its own; the account metadata is passed straight to BaseData.
 */
package app.account2

class CheckoutResult(accountMeta: AccountMeta) : BaseData(accountMeta)
