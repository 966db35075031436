/*
 * Hosts a two-page pager inside an MBDialog: page 0 is BugReporterFragment and page 1 is
 * LogsFragment, each titled from a string resource. The pages are created through the dialog's
 * child fragment manager, so the dialog is their parent fragment. On stop it calls
 * JiraFiler.markFilingBug(false) and hides the keyboard; on destroy it clears the screenshot held
 * by AppModel.
 */
package com.syrino.android.features.debug.bugreporter.screens

import com.syrino.android.contexts.stringFor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.BugReportDialogBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.legacy.AppModel
import com.syrino.android.ui.dialogs.MBDialog

class BugReportDialog : MBDialog()
{
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bug_report_dialog, container, false)
        val binding = BugReportDialogBinding.bind(view)
        binding.apply {
            // childFragmentManager makes this dialog the pages' parentFragment, which
            // BugReporterFragment casts to MBDialog so it can dismiss the dialog.
            viewPager.adapter = BugReportViewPager(childFragmentManager)
        }
        return view
    }

    inner class BugReportViewPager(fragmentManager : FragmentManager) : FragmentPagerAdapter(fragmentManager)
    {
        override fun getItem(position: Int): Fragment {
            // getCount returns 2, so only positions 0 and 1 occur here and in getPageTitle.
            return if(position == 0) BugReporterFragment() else LogsFragment()
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return stringFor(if (position == 0) R.string.bug_reporter_title else R.string.log_viewer_title)
        }
    }

    override fun onDestroy() {
        // BugReporterFragment reads this screenshot when it builds its view, so clearing it means
        // a later dialog shows none unless it is set again.
        AppModel.getInstance().screenShot = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        JiraFiler.markFilingBug(false)
        AppUtil.hideKeyboard()
    }
}
