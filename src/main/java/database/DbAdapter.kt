package database

import android.content.Context

/** Access to the SQLite database of one SDK instance (the database file is named after the instance). */
class DbAdapter(val context: Context, val databaseName: String)
