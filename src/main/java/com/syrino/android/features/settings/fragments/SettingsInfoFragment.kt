/*
 * Builds the feedback and app info settings screen as two headed groups, each header with a 20dp
 * top margin. The feedback group links to problem reporting and the help center. The app info
 * group links to the terms of service and the privacy policy, and adds an extra entry when the
 * current network has external terms. The screen ends with the full app version, followed by an
 * analytics screen event.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator

class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_feedback_and_info)

        addHeaderText(R.string.group_feedback)
            .withTopMarginRes(R.dimen.pixel_20dp)

        addButton(R.string.info_report_problem) { FragmentNavigator.showReportProblem() }
        addButton(R.string.info_help_center) { FragmentNavigator.showHelpCenter() }

        addHeaderText(R.string.group_app_info)
            .withTopMarginRes(R.dimen.pixel_20dp)

        addButton(R.string.info_terms_of_service) { FragmentNavigator.showTermsOfService() }
        addButton(R.string.info_privacy_policy) { FragmentNavigator.showPrivacyPolicy() }

        if (Network.current().hasExternalTerms()) {
            // The label is built from a template filled with the network's external terms name,
            // and is resolved to a string right away using this fragment.
            addButton(
                MNString.fromStringRes(R.string.external_privacy_policy_template, Network.current().externalTermsName).get(this)
            ) { FragmentNavigator.showExternalTerms() }
        }

        // Shown as a label and value pair, using AppUtil.fullVersionInfo as the value.
        addLabeledText(R.string.info_version, AppUtil.fullVersionInfo)

        Analytics.sendGAScreen("Settings Feedback and Info")
    }
}
