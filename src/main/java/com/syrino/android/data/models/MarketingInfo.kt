package com.syrino.android.data.models

import com.syrino.android.data.json.body.TrackingModuleBody
import com.syrino.android.models.utils.FixedSizeHashMap
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Campaign (UTM) parameters the app was opened with, kept across launches so sign-up and sign-in
 * can report them.
 */
class MarketingInfo private constructor()
{
    companion object
    {
        private const val PREF_UTM_MAP = "pref_utm_map"
        // Only the newest campaigns are kept.
        private const val MAX_UTM_COUNT = 10

        private val instance = MarketingInfo()

        @JvmStatic
        fun getInstance(): MarketingInfo = instance
    }

    private var utmMap = FixedSizeHashMap<Long, TrackingModuleBody>().apply { setFixedSize(MAX_UTM_COUNT) }

    val utmList: List<TrackingModuleBody?>
        get() = utmMap.values.toList()

    // Loads the campaigns saved by earlier launches.
    fun initialize()
    {
        utmMap = JsonConverter.deserializeUTMMap(SharedPrefUtil.getString(PREF_UTM_MAP, ""))
        utmMap.setFixedSize(MAX_UTM_COUNT)
    }
}
