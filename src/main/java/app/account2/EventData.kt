/*
 * Subclass of BaseData that adds no state beyond its AccountMeta.
 */
package app.account2

internal class EventData(accountMeta: AccountMeta) : BaseData(accountMeta)
