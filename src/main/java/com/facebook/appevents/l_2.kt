// com.facebook.appevents.l_2 is the app's own code under a name that no Facebook SDK version holds: a delayed
// network creation step; kind 2 puts the suggested name in the name field.
package com.facebook.appevents

import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.onboarding.screens.NetworkNameFragment

class l_2(private val target: Any, private val arg: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            val fragment = target as NetworkNameFragment
            fragment.viewModel.applySuggestedName((arg as NameSuggestionData).name)
        }
    }
}
