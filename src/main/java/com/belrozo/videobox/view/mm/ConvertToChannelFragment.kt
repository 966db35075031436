/*
 * Dialog fragment that lets the user give a group chat a topic and convert it into a channel
 * through MMConvertToChannelViewModel. The launch function puts the group id into the arguments.
 * onViewCreated binds the views and listeners, and then onActivityCreated reads the id, hands it
 * to the view model and observes the display name, topic and operation result. Typing enables the
 * convert button, which trims the text and calls convertToChannel. The result stream then drives a
 * non-cancelable waiting dialog, closes the fragment with RESULT_OK on success, or shows a toast
 * or snackbar on error.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.repository.other.Resource
import com.belrozo.videobox.repository.other.Status
import com.belrozo.videobox.viewmodel.MMConvertToChannelViewModel
import us.zoom.androidlib.app.ZMDialogFragment
import us.zoom.androidlib.utils.ZmKeyboardUtils
import us.zoom.androidlib.utils.ZmSnackbarUtils
import us.zoom.androidlib.widget.WaitingDialog
import us.zoom.androidlib.widget.ZMToast
import us.zoom.proguard.ResultHolder
import us.zoom.videomeetings.R

class ConvertToChannelFragment : ZMDialogFragment() {
    /**
     * Holds the dialog shown while a conversion is loading and is null otherwise; it is kept so
     * that later SUCCESS or ERROR results can dismiss it.
     */
    private var waitingDialog: WaitingDialog? = null
    private lateinit var viewModel: MMConvertToChannelViewModel
    private lateinit var btnBack: ImageButton
    private lateinit var btnConvert: Button
    private lateinit var editChatTopic: EditText
    private lateinit var clearAllButton: ImageButton
    private lateinit var warningMessageTextView: TextView

    /**
     * Runs after onViewCreated, so the lateinit views already exist when the observers deliver
     * values that write into them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(
            this
        ).get(MMConvertToChannelViewModel::class.java)
        val groupJid = arguments?.getString(GROUP_JID_ARG)
        // A missing or blank group id leaves nothing to convert, so the fragment closes before any
        // observer is registered.
        if (groupJid.isNullOrBlank()) {
            finishFragment(true)
            return
        }
        viewModel.updateGroupId(groupJid)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not write into views from a destroyed layout.
        viewModel.displayName.observe(viewLifecycleOwner, Observer {
            showWarningMessage(it)
        })
        viewModel.topicName.observe(viewLifecycleOwner, Observer {
            setTopicText(it)
        })
        viewModel.operationResult.observe(viewLifecycleOwner, Observer {
            handleConvertResult(it)
        })
    }

    private fun setTopicText(it: String?) {
        if (it != null) editChatTopic.setText(it)
    }

    /**
     * A null display name leaves the previous warning text in place; otherwise the name is
     * formatted into the warning string.
     */
    private fun showWarningMessage(it: String?) {
        if (it != null) {
            warningMessageTextView.text = getString(R.string.zm_convert_to_channel_warn_msg_312009, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_mm_convert_to_channel_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        warningMessageTextView = view.findViewById(R.id.descText)
        btnBack = view.findViewById(R.id.btnBack)
        btnConvert = view.findViewById(R.id.btnConvert)
        editChatTopic = view.findViewById(R.id.editChatTopic)
        clearAllButton = view.findViewById(R.id.clearAllButton)

        btnConvert.isEnabled = false // disable until user input text

        setupListeners()
    }

    private fun setupListeners() {
        btnBack.setOnClickListener { onBackClicked(it) }
        editChatTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Blank text, such as only spaces, keeps conversion disabled because
                // performConvert trims the input, while the clear button appears for any non-empty
                // text, spaces included.
                btnConvert.isEnabled = !s.isNullOrBlank()
                clearAllButton.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
        btnConvert.setOnClickListener { performConvert(it) }
        clearAllButton.setOnClickListener { clearTopicText(it) }
    }

    /**
     * Only content that is a Resource is handled, and any other content is ignored. The String
     * type argument is not checked at runtime, only the Resource class is.
     */
    private fun handleConvertResult(it: ResultHolder<*>) {
        (it.getContent() as? Resource<String>)?.let { resource ->
            when (resource.status) {
                Status.LOADING -> showWaitingDialog()
                Status.SUCCESS -> {
                    waitingDialog?.dismiss()
                    finishFragment(Activity.RESULT_OK)
                }
                Status.ERROR -> {
                    waitingDialog?.dismiss()
                    try {
                        // The error message carries a numeric code as text. For example, "10"
                        // shows the disconnected toast, and a number equal to the duplicate-name
                        // string resource id shows that string. Any other number, a null message,
                        // or a non-numeric message such as "abc" (parseInt throws) ends in the
                        // generic unknown-error snackbar.
                        val errorCode = resource.message
                        if (errorCode != null) {
                            val code = Integer.parseInt(errorCode)
                            if (code == 10) {
                                ZMToast.show(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG)
                                return
                            } else if(code == R.string.zm_mm_create_same_group_name_error_59554) {
                                ZMToast.show(context, R.string.zm_mm_create_same_group_name_error_59554, Toast.LENGTH_LONG)
                                return
                            }
                        }
                        showUnknownError()
                    } catch (e: Exception) {
                        showUnknownError()
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun showUnknownError() {
        ZmSnackbarUtils.Short(getContentView(), getString(R.string.zm_alert_unknown_error)).show()
    }

    private fun showWaitingDialog() {
        // Any dialog still showing is dismissed before a new one is created, so repeated LOADING
        // results never stack dialogs.
        waitingDialog?.dismiss()
        waitingDialog = null

        // Without an attached context no dialog is created and waitingDialog stays null.
        if (context != null) {
            waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting)?.also {
                // Not cancelable by the user, so the dialog closes only when a SUCCESS or ERROR
                // result dismisses it.
                it.isCancelable = false
                it.show(parentFragmentManager, WaitingDialog::class.java.name)
            }
        }
    }

    private fun performConvert(view: View) {
        ZmKeyboardUtils.closeSoftKeyboard(context, this.view)
        viewModel.convertToChannel(editChatTopic.text.toString().trim())
    }

    private fun clearTopicText(view: View) {
        // Setting empty text fires afterTextChanged, which disables the convert button and hides
        // this clear button.
        editChatTopic.setText("")
        editChatTopic.requestFocus()
    }

    private fun onBackClicked(view: View) {
        finishFragment(true)
    }

    companion object ConvertToChannelLauncher {
        fun launch(fragment: Fragment, groupJid: String?, requestCode: Int) {
            // Null or blank ids return without launching anything, the same condition
            // onActivityCreated checks before closing.
            if (groupJid.isNullOrBlank()) return

            val args = bundleOf(Pair(GROUP_JID_ARG, groupJid))
            SimpleActivity.show(
                fragment,
                ConvertToChannelFragment::class.java.name,
                args,
                requestCode,
                false,
                1
            )
        }
    }
}

/**
 * File-level key shared by launch and onActivityCreated; both must read and write the id under
 * this same key.
 */
private const val GROUP_JID_ARG = "com.belrozo.videobox.view.mm.groupJid"
