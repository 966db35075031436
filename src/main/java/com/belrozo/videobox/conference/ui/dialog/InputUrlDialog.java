/*
 * Shows a dialog that asks for a URL to share. It pre-fills the field with the last shared URL.
 * The positive button stays enabled only while the field has text. On confirmation an empty or
 * all-blank entry shows an error dialog; any other entry is stored as the last shared URL and
 * passed to the subclass through onUrlConfirmed. Both the Cancel button and cancelling the dialog
 * call onInputCancelled. onResume sets the button's starting state, because the text watcher is
 * added after the field is pre-filled.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.dialog.ErrorMessageDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class InputUrlDialog extends ZMDialogFragment {
    private EditText inputUrlEdit;

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onInputCancelled();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.zm_inputurl, null, false);
        inputUrlEdit = (EditText) view.findViewById(R.id.inputurl);
        Dialog dialog = new ZMAlertDialog.Builder(getActivity())
            .setTitle(R.string.zm_btn_share_url)
            .setView(view)
            .setPositiveButton(R.string.zm_btn_share,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "";
                            // A missing view or text counts as an empty string, which the blank
                            // check below rejects.
                            if (inputUrlEdit != null && inputUrlEdit.getText() != null) {
                               url = inputUrlEdit.getText().toString();
                            }
                            final ZMActivity activity = (ZMActivity) getActivity();
                            // The check trims the text, so whitespace-only input such as "   " is
                            // rejected with the invalid-URL error even though the text watcher
                            // left the button enabled.
                            if ("".equals(url.trim())) {
                                if (activity != null) {
                                    ErrorMessageDialog.show(activity, activity.getSupportFragmentManager(), 
                                    R.string.zm_alert_invlid_url, true);
                                }
                                return;
                            }
                            // The untrimmed text is both stored and passed on. It fills the field
                            // the next time this dialog opens.
                            ConfDataHelper.getInstance().setLastShareUrl(url);
                            onUrlConfirmed(url);
                        }
                    })
            .setNegativeButton(R.string.zm_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onInputCancelled();
                        }
                    })
            .create();
        // Touching outside does not close the dialog; Back still cancels it and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        if (inputUrlEdit != null) {
            // The text is set before the watcher is attached, so pre-filling does not trigger the
            // button update. onResume handles that first state.
            inputUrlEdit.setText(ConfDataHelper.getInstance().getLastShareUrl());
            inputUrlEdit.addTextChangedListener(new TextWatcher() {
    
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
    
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }
    
                @Override
                public void afterTextChanged(Editable s) {
                    Dialog dialog = getDialog();
                    if (dialog instanceof ZMAlertDialog) {
                        View button = ((ZMAlertDialog) dialog).getButton(ZMAlertDialog.BUTTON_POSITIVE);
                        if (button == null) {
                            return;
                        }
                        // Only an empty field disables the button; spaces still count as text.
                        button.setEnabled(!ZmStringUtils.isEmptyOrNull(s.toString()));
                    }
                }
            });
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (!(dialog instanceof ZMAlertDialog)) {
            return;
        }
        View button = ((ZMAlertDialog)dialog).getButton(ZMAlertDialog.BUTTON_POSITIVE);
        if (button == null) {
            return;
        }
        // The button is disabled first, so it stays off if the text cannot be read. It is then
        // enabled only when the field holds text, for example a pre-filled last URL.
        button.setEnabled(false);
        if (inputUrlEdit == null) {
            return;
        }
        Editable editable = inputUrlEdit.getText();
        if (editable == null) {
            return;
        }
        button.setEnabled(!ZmStringUtils.isEmptyOrNull(editable.toString()));
    }
    
    public abstract void onUrlConfirmed(@NonNull String url);
    public abstract void onInputCancelled();
}
