/*
 * Shows a chat session's file list as a tablet dialog, built on the shared session files fragment.
 * showSessionFiles builds the arguments and shows the dialog synchronously, unless
 * ZMDialogFragment.shouldShow rejects the tag. Setting up the view and dialog then follows the
 * same steps as the address book details dialog, and dismiss goes through finishFragment.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.model.ZmFolder;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMSessionFilesFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SessionFilesDialogFragment extends MMSessionFilesFragment {

  /**
   * The dialog tag is the base class name, not this subclass's name.
   */
  private static final String SESSION_FILES_CLASS_NAME = MMSessionFilesFragment.class.getName();

  public static void showSessionFiles(@Nullable FragmentManager fragmentManager, String sessionId, int fileMode,
                                      ZmFolder fileItem, int requestCode) {
    if (ZMDialogFragment.shouldShow(fragmentManager, SESSION_FILES_CLASS_NAME, null)) {
      SessionFilesDialogFragment fragment = new SessionFilesDialogFragment();

      Bundle args = new Bundle();
      args.putString("sessionId", sessionId);
      args.putInt("fileMode", fileMode);
      // fileStorageInfo is added only when a folder is given, so for a null folder the key is
      // absent instead of holding null.
      if (fileItem != null) {
        args.putSerializable("fileStorageInfo", fileItem);
      }
      args.putInt("route_request_code", requestCode);
      fragment.setArguments(args);
      fragment.showNow(fragmentManager, SESSION_FILES_CLASS_NAME);
    }
  }

  /**
   * Adds only bottom padding, then places the view into the dialog when it is an AlertDialog shown
   * as a dialog.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int paddingSmall =
        VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
    view.setPadding(0, 0, 0, paddingSmall);
    Dialog dialog = getDialog();
    if (dialog instanceof AlertDialog) {
      if (getShowsDialog()) {
        ((AlertDialog) dialog).setView(view);
      }
    }
  }

  /**
   * Always closes through finishFragment(true), with no container routing.
   */
  @Override
  public void dismiss() {
    finishFragment(true);
  }

  /**
   * Replaces the default dialog with one from DialogUtils.createTabletDialog, passing 0.7f.
   */
  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtils.createTabletDialog(requireContext(), 0.7f);
  }
}
