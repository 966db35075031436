/*
 * Shows a contact's address book details as a tablet dialog. It is placed either directly on a
 * fragment manager or, through showFromFragment, in a TabletContainerFragment's child dialog. Both
 * entry points skip showing when ZMDialogFragment.shouldShow rejects the
 * AddrBookItemDetailsFragment tag, and both pass the same arguments, including the route target
 * class and request code. Closing goes through the container when there is one, otherwise through
 * finishFragment. While alive, the fragment is registered on the default EventBus so that a
 * DialogDismissEvent can close it.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment;
import com.belrozo.videobox.fragment.tablet.TabletContainerFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.DialogDismissEvent;
import us.zoom.videomeetings.R;

public class AddrBookItemDetailsDialogFragment extends AddrBookItemDetailsFragment {

  /**
   * showNow adds the dialog synchronously instead of queuing the transaction.
   */
  public static void showAsDialog(@Nullable FragmentManager fragmentManager, IMAddrBookItem item,
      boolean isFromOneToOne, boolean needSaveOpenTime, @Nullable String targetClassName, int requestCode) {
    if (ZMDialogFragment.shouldShow(
        fragmentManager, "AddrBookItemDetailsFragment", null)) {
      AddrBookItemDetailsDialogFragment option = new AddrBookItemDetailsDialogFragment();

      Bundle args = new Bundle();
      args.putBoolean("isFromOneToOneChat", isFromOneToOne);
      args.putBoolean("needSaveOpenTime", needSaveOpenTime);
      // isShownAsDialog is set by both entry points, even when the fragment ends up as a container
      // child.
      args.putBoolean("isShownAsDialog", true);
      args.putSerializable("contact", item);
      args.putString("route_target_classname", targetClassName);
      args.putInt("route_request_code", requestCode);
      option.setArguments(args);
      option.showNow(fragmentManager, "AddrBookItemDetailsFragment");
    }
  }

  /**
   * Both onDismissRequested and a matching DialogDismissEvent end up here; inside a
   * TabletContainerFragment, the container closes the child dialog.
   */
  @Override
  public void dismiss() {
    Fragment fragment = getParentFragment();
    if (fragment instanceof TabletContainerFragment) {
      ((TabletContainerFragment) fragment).closeChildDialog();
    } else {
      finishFragment(true);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
    // rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    // Unregistering here pairs with onCreate, so the bus holds no reference to a destroyed
    // fragment.
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * A null bundle is ignored. The caller's bundle is changed in place to add the route action,
   * then posted under the tablet_chats_fragment_route key. Nothing is sent if
   * getFragmentManagerByType(1) returns null.
   */
  @Override
  public void onFragmentResult(@Nullable Bundle bundle) {
    if (bundle == null) {
      return;
    }
    FragmentManager fragmentManager = getFragmentManagerByType(1);
    if (fragmentManager != null) {
      bundle.putString("route_action", "fragment_route_close_from_dialog");
      fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
    }
  }

  /**
   * Delivered on the main thread. Events arriving after the fragment is detached are ignored, and
   * only events whose shouldDismiss is true close it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(@NonNull DialogDismissEvent event) {
    if (!isAdded()) {
      return;
    }

    if (event.shouldDismiss()) {
      dismiss();
    }
  }

  /**
   * Routes like dismiss, but calls the container's closeChildDialog with true.
   */
  @Override
  public void closeFromParent() {
    Fragment fragment = getParentFragment();
    if (fragment instanceof TabletContainerFragment) {
      ((TabletContainerFragment) fragment).closeChildDialog(true);
    } else {
      finishFragment(true);
    }
  }

  /**
   * The shouldShow check uses the calling fragment's parent manager. If the caller sits in a
   * TabletContainerFragment, the dialog is handed to that container rather than shown on the
   * manager.
   */
  public static void showFromFragment(@Nullable Fragment fragment, IMAddrBookItem item,
      boolean isFromOneToOne, boolean needSaveOpenTime, @Nullable String targetClassName, int requestCode) {
    if (fragment == null) {
      return;
    }
    FragmentManager fragmentManager = fragment.getParentFragmentManager();
    if (ZMDialogFragment.shouldShow(fragmentManager, "AddrBookItemDetailsFragment", null)) {
      AddrBookItemDetailsDialogFragment option = new AddrBookItemDetailsDialogFragment();

      Bundle args = new Bundle();
      args.putBoolean("isFromOneToOneChat", isFromOneToOne);
      args.putBoolean("needSaveOpenTime", needSaveOpenTime);
      args.putBoolean("isShownAsDialog", true);
      args.putSerializable("contact", item);
      args.putString("route_target_classname", targetClassName);
      args.putInt("route_request_code", requestCode);
      option.setArguments(args);
      Fragment parentFragment = fragment.getParentFragment();
      if (parentFragment instanceof TabletContainerFragment) {
        ((TabletContainerFragment) parentFragment).showChildDialog(option);
      } else {
        option.showNow(fragmentManager, "AddrBookItemDetailsFragment");
      }
    }
  }

  @Override
  public void onDismissRequested() {
    dismiss();
  }

  /**
   * Replaces the default dialog with one from DialogUtils.createTabletDialog, passing 0.7f.
   */
  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtils.createTabletDialog(requireContext(), 0.7f);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Adds bottom padding only, read from application resources rather than from the fragment's
    // context.
    int paddingSmall = VideoBoxApplication.getNonNullInstance().getResources()
        .getDimensionPixelSize(R.dimen.zm_padding_small_size);
    view.setPadding(0, 0, 0, paddingSmall);

    // The content view is placed into the dialog only when the created dialog is an AlertDialog
    // and the fragment is actually showing as a dialog.
    Dialog dialog = getDialog();
    if (dialog instanceof AlertDialog) {
      if (getShowsDialog()) {
        ((AlertDialog) dialog).setView(view);
      }
    }
  }
}
