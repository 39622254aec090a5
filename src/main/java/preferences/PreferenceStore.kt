package preferences

import android.content.Context

/** The shared preferences file of one SDK instance. */
class PreferenceStore(val context: Context, val name: String)
