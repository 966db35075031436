package com.syrino.android.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A plain alert built in steps: a title, a message or a list of items to pick from, then alert()
 * shows it. Picking an item passes its text to the click handler and closes the alert.
 */
class MBAlertDialog : DialogFragment() {

    @StringRes
    private var titleRes: Int = 0
    @StringRes
    private var messageRes: Int = 0
    private var items: List<String> = emptyList()
    private var onItemClick: ((String) -> Unit)? = null

    fun setTitle(@StringRes title: Int): MBAlertDialog = apply { titleRes = title }

    fun setMessage(@StringRes message: Int): MBAlertDialog = apply { messageRes = message }

    fun setItemsWithClicks(items: List<String>, onClick: (String) -> Unit): MBAlertDialog = apply {
        this.items = items
        this.onItemClick = onClick
    }

    fun alert(manager: FragmentManager?) {
        manager?.let { show(it, TAG) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An alert rebuilt after a rotation or recreation has lost its title, message, items and
        // click handler, which cannot be kept, so it closes instead of showing empty.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        if (titleRes != 0) builder.setTitle(titleRes)
        // A list and a message cannot both show in an alert, so the list wins when there is one.
        if (items.isNotEmpty()) {
            builder.setItems(items.toTypedArray()) { _, which -> onItemClick?.invoke(items[which]) }
        } else if (messageRes != 0) {
            builder.setMessage(messageRes)
        }
        return builder.create()
    }

    companion object {
        private const val TAG = "MBAlertDialog"

        @JvmStatic
        fun make(): MBAlertDialog = MBAlertDialog()
    }
}
