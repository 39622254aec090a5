package keyvalue

import database.DbAdapter

/** Key/value table of one SDK instance, kept in its database. */
class KeyValueStore(val dbAdapter: DbAdapter)
