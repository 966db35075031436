/*
 * Runs one of six fixed actions picked by kind. Kind 0 opens the browser at the user's calendar
 * sync link, kind 3 only reads a state constant, and every other kind performs a back press. run
 * goes through ActionDispatcher.runSafely, so an exception from runThrows is logged and reported
 * instead of escaping to the caller.
 */
package app.bindings;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.camera.screens.CameraFragment;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;

import java.io.Serializable;

/**
 * Actions selected by an integer kind
 */
public final class DialogStyles implements MNAction, Serializable {
  public final int kind;

  public DialogStyles(int kind) {
    this.kind = kind;
  }

  @Override
  public void runThrows() {
    switch (this.kind) {
      case 0: {
        Event.Companion companion = Event.Companion;
        AppUtil.launchBrowser(AppConfig.INSTANCE.getSyncCalendarLinkForUser(true));
        return;
      }
      case 1: {
        CameraFragment.Companion companion = CameraFragment.Companion;
        FragmentNavigator.handleBackPressed();
        return;
      }
      case 2: {
        BaseConversationDetailFragment.Companion companion = BaseConversationDetailFragment.Companion;
        FragmentNavigator.handleBackPressed();
        return;
      }
      case 3: {
        // No navigation happens for this kind; it ends right after reading the constant.
        int state = NotificationFragment.DEFAULT_STATE;
        return;
      }
      case 4: {
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        FragmentNavigator.handleBackPressed();
        return;
      }
      // Kind 5 and any value outside 0 to 4 land here.
      default: {
        SettingsNotificationsFragment.Companion companion = SettingsNotificationsFragment.Companion;
        FragmentNavigator.handleBackPressed();
        return;
      }
    }
  }

  @Override
  public void run() {
    ActionDispatcher.runSafely(this);
  }

  /**
   * One shared instance per kind; the named aliases below are these same objects, so they compare
   * equal by identity.
   */
  public static final DialogStyles ACTION_0 = new DialogStyles(0);
  public static final DialogStyles ACTION_1 = new DialogStyles(1);
  public static final DialogStyles ACTION_2 = new DialogStyles(2);
  public static final DialogStyles ACTION_3 = new DialogStyles(3);
  public static final DialogStyles ACTION_4 = new DialogStyles(4);
  public static final DialogStyles ACTION_5 = new DialogStyles(5);
  /** Dismiss actions of error dialogs, named after the screen they leave with a back press. */
  public static final DialogStyles LIGHTNING = ACTION_1;
  public static final DialogStyles conversationErrorDismiss = ACTION_2;
  public static final DialogStyles errorStyle = ACTION_4;
  public static final DialogStyles WHITE = ACTION_5;
}
