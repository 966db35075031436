/*
 * Shows a one-line text field prefilled with the current name. showDialog passes that name through
 * the fragment arguments, which Android keeps when the fragment is re-created, and onCreateDialog
 * reads it back before building an AlertDialog. The OK button trims the input and hands it to
 * renameDoc; Cancel only closes.
 */
package com.belrozo.annotate.whiteboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Edits the whiteboard's name; a non-blank new name is sent to the annotation controller.
 */
public class ZmWhiteBoardRenameDialog extends ZMDialogFragment {
    /**
     * Bundle key shared by showDialog and onCreateDialog; both must use this same key.
     */
    private static final String ARG_DOC_NAME = "docName";

    public static void showDialog(@NonNull FragmentManager manager, @Nullable String docName) {
        ZmWhiteBoardRenameDialog dialog = new ZmWhiteBoardRenameDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DOC_NAME, docName);
        dialog.setArguments(args);
        // Tagged with the class name, so the shown dialog can be looked up in the manager by that
        // tag.
        dialog.show(manager, ZmWhiteBoardRenameDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing bundle gives a null name, which the field and the title receive as is.
        String docName = args == null ? null : args.getString(ARG_DOC_NAME);
        final EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSingleLine();
        input.setText(docName);
        // Selecting everything on focus lets the user type over the old name in one go.
        input.setSelectAllOnFocus(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(docName)
                .setView(input)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    // Trimming first means input of only spaces, such as "   ", becomes empty and
                    // is dropped by the check below.
                    String name = input.getText().toString().trim();
                    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
                    // Either lookup may give null; then the OK tap renames nothing and the dialog
                    // still closes, as an AlertDialog button does by default.
                    if (!name.isEmpty() && mgr != null && mgr.getAnnoUIControllerMgr() != null) {
                        mgr.getAnnoUIControllerMgr().renameDoc(name);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
