/*
 * Builds the report form: a title bar with back and report buttons, title and description fields,
 * user and squad pickers, and a preview of the screenshot stored in AppModel. On view creation it
 * restores the last chosen user and squad from SharedPrefUtil and asks JiraFiler for the user and
 * project lists once per fragment instance; the picker dialogs read those lists from users and
 * projects. updateSubmitState enables the report button only when user id, squad key and title are
 * all non-blank, and runs again after each edit or pick. Reporting builds a BugReport, passes it
 * to JiraFiler.fileBug, and on success closes the form through close().
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.databinding.BugReportFragmentBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBAlertDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import org.apache.commons.lang3.StringUtils

class BugReporterFragment : MBFragment(), DisableSpaceContext
{
    // These request flags live on the fragment, not the view, so a second onCreateView on the same
    // instance does not request the lists again.
    var userListRequested = false
    private var projectListRequested = false
    // True from a report tap until the success callback; meanwhile repeat report taps and the back
    // button are ignored.
    var filingInProgress = false
    /** Set when the title field must not take focus once the user list has loaded. */
    var skipTitleFocus = false
    lateinit var binding : BugReportFragmentBinding
    var jiraUser = ""
    var jiraUserFriendly = ""
    // These defaults hold only until onCreateView, which overwrites both squad fields with the
    // stored preferences.
    var jiraSquad = "MN"
    var jiraSquadFriendly = "Main Squad"
    var users : List<JiraUserData> = listOf()
    var projects = JiraProjectListData()
    var loadingProjects = false

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    // Resolved on first access and then cached; null when there is no parent fragment or it is not
    // an MBDialog, in which case close() finishes the activity.
    val parentDialog by lazy {
        parentFragment as? MBDialog
    }

    fun updateSubmitState()
    {
        // Example: with a user and squad chosen but an empty title, canSave is false and the
        // report button stays disabled.
        val canSave = jiraUser.isNotBlank() && jiraSquad.isNotBlank() && binding.titleEditText.isNotBlank()
        titleComponent.model
                .togglePrimaryRightEnabled(canSave)
                .markDirty()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bug_report_fragment, container, false)
        binding = BugReportFragmentBinding.bind(view)

        titleComponent.model
                .setColorStyle(3)
                .setPrimaryLeftAsBack(MNResponder {
                    // Both branches return true; the tap simply does nothing while a filing is
                    // pending.
                    if (!filingInProgress) close()
                    true
                })
                .setTitle(R.string.report_an_issue)
                .setPrimaryRightTextButton(R.string.report) {
                    if(filingInProgress)return@setPrimaryRightTextButton
                    filingInProgress =true
                    LoadingDialog.showDark()
                    // Title and description are read at tap time; the generated report arrives in
                    // the consumer, which hands it to JiraFiler.fileBug with a success consumer
                    // and an error consumer.
                    BugReport.generate(jiraUser, jiraSquad, binding.titleEditText.textString, binding.descriptionEditText.textString,
                        true, true, false, MNConsumer { report ->
                            JiraFiler.fileBug(this@BugReporterFragment, report, MNConsumer {
                                LoadingDialog.close()
                                filingInProgress = false
                                ToastUtil.showSuccess(R.string.report_an_issue)
                                close()
                            }, app.callbacks.CardClickListener(this@BugReporterFragment, 5) as MNConsumer<com.syrino.android.app.network.CommandError>)
                        })
                }
                .togglePrimaryRightEnabled(false)
        titleComponent.attachToFragment(this, binding.topBarLayout.root).renderAndPopulate()


        binding.titleEditText.addAfterTextChangedWatcher { updateSubmitState() }

        binding.userButton.setOnClickListener {
            MBAlertDialog.make()
                    .setTitle(R.string.select_your_name_title)
                    .setMessage(R.string.select_your_name_message)
                    .setItemsWithClicks(this.users.map { it.displayName }) { selected ->
                        val user = users.firstOrNull { it.displayName == selected }
                        jiraUser = user?.accountId ?: ""
                        jiraUserFriendly = user?.displayName ?: ""
                        binding.userButton.text = user?.displayName ?: ""
                        updateSubmitState()
                        // Saved here and read back in onCreateView, so the next form opens with
                        // this user already chosen.
                        SharedPrefUtil.putString("pref_jira_user", user?.accountId?:"")
                        SharedPrefUtil.putString("pref_jira_user_friendly", user?.displayName?:"")
                    }
                    .alert(this.fragmentManager)
            // Runs as soon as the picker opens, before any choice; the choice itself calls
            // updateSubmitState again from its own callback.
            updateSubmitState()
        }

        binding.squadButton.setOnClickListener {
            MBAlertDialog.make()
                    .setTitle(R.string.select_your_squad_title)
                    .setMessage(R.string.select_your_squad_message)
                    .setItemsWithClicks(this.projects.map { it.name ?: "" }) { selected ->
                        val squad = projects.first { it.name == selected }
                        jiraSquad = squad.key ?: ""
                        jiraSquadFriendly = squad.name ?: ""
                        binding.squadButton.text = squad.name ?: ""
                        updateSubmitState()
                        SharedPrefUtil.putString("pref_jira_squad", squad.key ?: "")
                        SharedPrefUtil.putString("pref_jira_squad_friendly", squad.name ?: "")
                    }
                    .alert(this.fragmentManager)
            updateSubmitState()
        }


        if (AppModel.getInstance().screenShot != null) {
            binding.screenshotImageView.setImageBitmap(AppModel.getInstance().screenShot)
        }

        jiraUser = SharedPrefUtil.getString("pref_jira_user")
        jiraUserFriendly = SharedPrefUtil.getString("pref_jira_user_friendly")
        // isNoneBlank needs both id and friendly name non-blank to show the name; otherwise the
        // prompt text is shown while jiraUser still holds the stored id.
        if (StringUtils.isNoneBlank(jiraUser, jiraUserFriendly)) {
            binding.userButton.text = jiraUserFriendly
        } else {
            binding.userButton.setTextRes(R.string.bug_report_user_prompt)
        }

        jiraSquad = SharedPrefUtil.getString("pref_jira_squad")
        jiraSquadFriendly = SharedPrefUtil.getString("pref_jira_squad_friendly")
        if (StringUtils.isNoneBlank(jiraSquad, jiraSquadFriendly)) {
            binding.squadButton.text = jiraSquadFriendly
        } else {
            binding.squadButton.setTextRes(R.string.bug_report_squad_prompt)
        }

        // Each request shows the dark loading dialog; results come back through the consumers
        // passed in.
        if (!userListRequested) {
            userListRequested = true
            LoadingDialog.showDark()
            JiraFiler.getUserList(this, app.handlers.ConsumerAdapter(this, 5) as MNConsumer<List<JiraUserData>>,
                app.callbacks.wrappers.ActionConsumer(this, 3) as MNConsumer<com.syrino.android.app.network.CommandError>)
        }
        if (!projectListRequested) {
            projectListRequested = true
            LoadingDialog.showDark()
            JiraFiler.getProjectsList(this, app.callbacks5.RoutingConsumer(this, 5) as MNConsumer<JiraProjectListData>,
                app.callbacks.wrappers.ActionConsumer(this, 3) as MNConsumer<com.syrino.android.app.network.CommandError>)
        }
        return view
    }

    /** Inside the dialog the parent dialog is dismissed; otherwise the hosting activity finishes. */
    private fun close()
    {
        if (parentDialog != null) parentDialog?.dismiss() else activity?.finish()
    }

    // Ties availability to the resumed state, so the view counts as available only between
    // onResume and onPause.
    override fun isViewAvailable(): Boolean = this.isResumed

    // Picks the DisableSpaceContext implementation of primarySpaceContext explicitly.
    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext

    companion object
}
