package app.wrappers

import android.content.SharedPreferences
import java.util.ArrayDeque

/**
 * A queue of strings kept in shared preferences under one key, each item followed by the
 * separator; items is the in-memory copy that is written back.
 */
class PrefsStringList(val prefs: SharedPreferences, val key: String, val separator: String) {
    val items = ArrayDeque<String>()

    init {
        prefs.getString(key, "")?.split(separator)?.filter { it.isNotEmpty() }?.let { items.addAll(it) }
    }
}
