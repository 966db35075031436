/*
 * Shows a screen where the user switches a chat channel between public and private, reading the
 * group id and current type from the arguments that open stores. Tapping the panel for the other
 * type sends a property change through the messenger, copying every other group setting from the
 * current group, and shows a waiting dialog if the request was accepted. The result comes back
 * asynchronously through a messenger UI listener that is registered in onCreateView and removed in
 * onDestroyView. Events for this group are queued on the event task manager, then dismiss the
 * dialog and either refresh the check icons from the stored group property or show a failure
 * toast.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ChannelTypeFragment extends ZMDialogFragment implements View.OnClickListener {

  /**
   * Argument keys written by open and read back in onCreateView.
   */
  public static final String KEY_PUBLIC_CHANNEL = "public_channel";
  public static final String KEY_GROUP_ID = "group_id";

  /**
   * Current type as this screen knows it: it starts from the argument and is overwritten by the
   * stored property after a successful change, and it decides which panel tap starts a save.
   */
  private boolean isPublic = false;
  private String groupId;

  /**
   * Check marks for the two types; the visibility logic keeps exactly one of them visible.
   */
  private ImageView privateTypeIcon;
  private ImageView publicTypeIcon;

  /**
   * Remembered so it can still be dismissed when the lookup by its tag finds nothing.
   */
  @Nullable
  private ZMDialogFragment waitingDialog;

  /**
   * Held in a field so the same instance that was added can be removed in onDestroyView.
   */
  @NonNull
  private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener =
      new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onGroupAction(int groupAction, @NonNull GroupAction param, String groupIds) {
          handleGroupAction(groupAction, param, groupIds);
        }
      };

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    int id = v.getId();
    if (id == R.id.btnBack || id == R.id.btnClose) {
      closeSelf();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so layout parameters from a container are not applied to the
    // root.
    View root = inflater.inflate(R.layout.zm_change_channel_type, null);

    Bundle args = getArguments();
    if (args != null) {
      isPublic = args.getBoolean(KEY_PUBLIC_CHANNEL);
      groupId = args.getString(KEY_GROUP_ID);
    }

    privateTypeIcon = (ImageView) root.findViewById(R.id.imgPrivateGroupType);
    publicTypeIcon = (ImageView) root.findViewById(R.id.imgPublicGroupType);

    View panelPrivate = root.findViewById(R.id.panelPrivateGroup);
    View panelPublic = root.findViewById(R.id.panelPublicGroup);
    root.findViewById(R.id.btnBack).setOnClickListener(this);

    // On tablets the title bar turns white with primary-colored text, and a close button replaces
    // the back button.
    if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
      root.findViewById(R.id.panelTitleBar)
          .setBackgroundColor(getResources().getColor(R.color.zm_white));
      ((TextView) root.findViewById(R.id.txtTitle))
          .setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
      root.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
      root.findViewById(R.id.btnClose).setOnClickListener(this);
      root.findViewById(R.id.btnBack).setVisibility(View.GONE);
    }

    // Tapping the type that is already selected does nothing; only the other panel calls
    // saveChannelType, which sends the inverted flag.
    panelPublic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isPublic) {
          return;
        }
        saveChannelType();
      }
    });

    panelPrivate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isPublic) {
          return;
        }
        saveChannelType();
      }
    });

    // Until this listener is removed in onDestroyView, group-action results reach
    // handleGroupAction.
    ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);

    privateTypeIcon.setVisibility(isPublic ? View.INVISIBLE : View.VISIBLE);
    publicTypeIcon.setVisibility(isPublic ? View.VISIBLE : View.INVISIBLE);

    root.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishFragment(true);
      }
    });

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener);
  }

  private void closeSelf() {
    finishFragment(true);
  }

  /**
   * isPublic is not changed here; it is updated only after a successful result arrives, so a
   * repeated tap before then sends the same request again. The method returns silently if the
   * group id is empty, the messenger is missing or the group is unknown.
   */
  private void saveChannelType() {
    if (ZmStringUtils.isEmptyOrNull(groupId)) {
      return;
    }

    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    ZoomGroup group = zoomMessenger.getGroupById(groupId);
    if (group == null) {
      return;
    }

    IMProtos.zGroupProperty groupPro = group.getGroupProperty();
    if (groupPro != null) {
      // switching to private forces same-org restriction when external contacts are not allowed
      boolean isRestrictSameOrg = groupPro.getIsRestrictSameOrg();
      // When the channel is currently private, the request makes it public; if external contacts
      // may not be added to public rooms, the same-org restriction is then forced on whatever its
      // stored value was.
      if (!isPublic && !zoomMessenger.isAllowAddExternalContactToPublicRoom()) {
        isRestrictSameOrg = true;
      }

      // Only the public flag, and perhaps the restriction, differ from the current values. A false
      // return shows neither a dialog nor a message.
      if (zoomMessenger.modifyGroupProperty(groupId, groupPro.getName(),
          group.getGroupDesc(),
          group.getGroupClassificationID(),
          !isPublic,
          isRestrictSameOrg,
          groupPro.getIsNewMemberCanSeeMessageHistory(),
          groupPro.getIsMuc(),
          groupPro.getIsExternalUsersCanAddExternalUsers(),
          groupPro.getAnnounceType(),
          groupPro.getAnnouncersList())) {
        showWaitingDialog();
      }
    } else {
      // we need to notify user operation failure
      showSaveFailure(1);
    }

  }

  private void showDisconnectedToast() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    ZMToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
  }

  /**
   * It is shown under the tag that dismissWaitingDialog looks up. Because it is cancelable, the
   * user can close it before a result arrives.
   */
  private void showWaitingDialog() {
    FragmentManager fm = getFragmentManager();
    if (fm == null) {
      return;
    }
    waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    waitingDialog.setCancelable(true);
    waitingDialog.show(fm, "WaitingDialog");
  }

  /**
   * Any group action whose group id matches this screen's group passes the filter, not only type
   * changes; the groupIds string is not used. Handling is deferred through the event task manager,
   * whose action casts its target back to this fragment.
   */
  private void handleGroupAction(int groupAction, GroupAction param, String groupIds) {
    if (!ZmStringUtils.isSameString(param.getGroupId(), groupId)) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    if (zoomMessenger.getMyself() == null) {
      return;
    }
    EventTaskManager taskManager = getEventTaskManager();
    if (taskManager != null) {
      taskManager.pushLater("ZMChannelTypeFragment",
          new EventAction("GroupAction.GROUP_TYPE") {
            @Override
            public void run(@NonNull IUIElement target) {
              ((ChannelTypeFragment) target).handleGroupTypeResult(groupAction, param);
            }
          });
    }
  }

  /**
   * The dialog is dismissed first so it does not stay up on failure; zero refreshes the icons and
   * every other code goes to showSaveFailure.
   */
  private void handleGroupTypeResult(int groupAction,
      @NonNull GroupAction param) {
    dismissWaitingDialog();
    if (groupAction == 0) { // 0 means success
      refreshTypeIcons();
    } else {
      showSaveFailure(groupAction);
    }
  }

  private void showSaveFailure(int groupAction) {
    Context ctx = getActivity();
    if (ctx == null) {
      return;
    }
    if (groupAction ==
        10) { // disconnected, show the try again message
      showDisconnectedToast();
    } else { // other failure
      ZMToast.show(ctx,
          ctx.getString(R.string.zm_mm_description_save_failure_msg_108993),
          Toast.LENGTH_LONG);
    }
  }

  /**
   * It prefers the dialog found by tag, which survives fragment recreation, and falls back to the
   * stored reference. The field is cleared in both cases so a stale dialog is not reused.
   */
  private void dismissWaitingDialog() {
    FragmentManager fm = getFragmentManager();
    if (fm == null) {
      return;
    }
    final DialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
    if (dlg != null) {
      dlg.dismissAllowingStateLoss();
    } else if (waitingDialog != null) {
      try {
        waitingDialog.dismissAllowingStateLoss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    waitingDialog = null;
  }

  /**
   * It reloads the stored group property; if that is null, the icons are redrawn from the existing
   * isPublic value unchanged.
   */
  private void refreshTypeIcons() {
    if (ZmStringUtils.isEmptyOrNull(groupId)) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomGroup group = zoomMessenger.getGroupById(groupId);
    if (group == null) {
      return;
    }

    IMProtos.zGroupProperty groupPro = group.getGroupProperty();
    if (groupPro != null) {
      isPublic = groupPro.getIsPublic();
    }

    privateTypeIcon.setVisibility(isPublic ? View.INVISIBLE : View.VISIBLE);
    publicTypeIcon.setVisibility(isPublic ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Open channel type option page
   *
   * @param fragment  parent fragment
   * @param groupId   session group Id
   * @param isPublic  channel type isPublic or not
   */
  public static void open(@Nullable Fragment fragment, String groupId, boolean isPublic) {
    // A null parent fragment means nothing is opened.
    if (fragment == null) {
      return;
    }
    Bundle args = new Bundle();
    args.putString(KEY_GROUP_ID, groupId);
    args.putBoolean(KEY_PUBLIC_CHANNEL, isPublic);
    SimpleActivity.a(fragment, ChannelTypeFragment.class.getName(),
        args, 0, true, false, 0);
  }
}
