/*
 * Wraps a single SharedPreferences file behind static read and write helpers; the file is named
 * after the app package and opened in private mode on first use. Writes go through apply, so later
 * reads see them at once while saving to disk happens in the background. Reads fall back to the
 * DEFAULT_ constants when a key is missing, and a few helpers clean up keys that are no longer
 * used.
 */
package com.syrino.android.models.utils

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.HackUtil
import timber.log.Timber

@StabilityInferred(parameters = 0)
object SharedPrefUtil
{
   const val DEFAULT_BOOL = false
   const val DEFAULT_INT = -1
   const val DEFAULT_LONG = -1L
   const val DEFAULT_STRING = ""

   private val prefs by lazy {
      MBApplication.getContext()
         .getSharedPreferences(MBApplication.getContext().packageName, 0)
   }

   @JvmStatic
   fun addStringSetEntry(key: String, value: String) {
      // Copies the stored set, since the set returned by getStringSet must not be modified in
      // place; the key is removed first so the new set is written fresh.
      val set = HashSet(getStringSet(key, HashSet()))
      removeValue(key)

      set.add(value)

      prefs.edit().putStringSet(key, set).apply()
   }

   @JvmStatic
   fun deprecateUnusedFields() {
      removeValue("pref_bug_reporters")
      removeValue("pref_bug_email")

      removeWithPrefix("pref_sent_gcm_token_")

      removeValue("pref_user_data_v3")

      removeWithPrefix("pref_sent_fcm_token_")

      removeWithPrefix("pref_cached_feed")
      removeWithPrefix("pref_cached_feed_timestamp")
   }

   @JvmStatic
   fun getId(key: String): Long {
      return try {
         prefs.getLong(key, DEFAULT_LONG)
      } catch (e: ClassCastException) {
         val value = prefs.getInt(key, DEFAULT_INT).toLong()
         putLong(key, value)
         value
      }
   }

   @JvmStatic
   fun putBoolean(key: String, value: Boolean) {
      Timber.d("Writing Boolean: [%s] to Key: %s", value, key)
      prefs.edit().putBoolean(key, value).apply()
   }

   @JvmStatic
   fun putInteger(key: String, value: Int) {
      Timber.d("Writing Integer: $value to Key: $key")
      prefs.edit().putInt(key, value).apply()
   }

   @JvmStatic
   fun putLong(key: String, value: Long) {
      Timber.d("Writing Long: $value to Key: $key")
      prefs.edit().putLong(key, value).apply()
   }

   @JvmStatic
   fun putString(key: String, value: String) {
      // Logs a shortened copy of the value; the full value is stored.
      Timber.d("Writing String: ${StringUtil.truncateTextWithEllipsis(value, 32)} to Key: $key")
      prefs.edit().putString(key, value).apply()
   }

   @JvmStatic
   fun removeValue(key: String) {
      if (contains(key)) {
         Timber.d("Removing Key: $key")
         prefs.edit().remove(key).apply()
      }
   }

   @JvmStatic
   fun removeWithPrefix(prefix: String) {
      // getAllKeys returns a copy, so removing keys does not change the list being walked.
      getAllKeys()
         .filter { it.startsWith(prefix) }
         .forEach { removeValue(it) }
   }

   @JvmStatic
   fun contains(key: String): Boolean {
      return prefs.contains(key)
   }

   @JvmStatic
   fun getAllKeys(): ArrayList<String> {
      val `val` = ArrayList(prefs.all.keys)
      return `val`

   }

   @JvmStatic
   @JvmOverloads
   fun getBoolean(key: String, defaultValue: Boolean = DEFAULT_BOOL): Boolean {
      return prefs.getBoolean(key, defaultValue)
   }

   @JvmStatic
   @JvmOverloads
   fun getInteger(key: String, defaultValue: Int = DEFAULT_INT): Int {
      return prefs.getInt(key, defaultValue)
   }

   @JvmStatic
   @JvmOverloads
   fun getLong(key: String, defaultValue: Long = DEFAULT_LONG): Long {
      return prefs.getLong(key, defaultValue)
   }

   @JvmStatic
   @JvmOverloads
   fun getString(key: String, defaultValue: String = DEFAULT_STRING): String {
      // Falls back to the default when the stored value is null.
      return prefs.getString(key, defaultValue) ?: defaultValue
   }

   @JvmStatic
   fun getStringSet(key: String, defaultSet: HashSet<String>): Set<String> {
      return prefs.getStringSet(key, defaultSet) ?: defaultSet
   }

   @JvmStatic
   fun getValue(key: String?): Any? {
      return HackUtil.getOrDefault(prefs.all, key, null)
   }

   @JvmStatic
   fun hasStringSetEntry(key: String, value: String): Boolean
   {
      return getStringSet(key, HashSet()).contains(value)
   }
}
