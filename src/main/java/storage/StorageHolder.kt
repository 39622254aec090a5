/*
 * Groups the preference, database and key-value stores as read-only properties of one holder.
 */
package storage

import database.DbAdapter
import keyvalue.KeyValueStore
import preferences.PreferenceStore

class StorageHolder(
    val preference: PreferenceStore,
    val dbAdapter: DbAdapter,
    val keyValueStore: KeyValueStore,
)
