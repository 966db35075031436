/*
 * Static helpers that build and show small modal prompts: confirmations, errors, retries,
 * permission notices and locked-content messages. Each method creates a new dialog, builds a list
 * of titled actions (a label paired with what runs on tap) and passes it to SmallDialog.show or a
 * SmallDialogBuilder, sometimes adding a dismiss listener first. The overloads of showErrorDialog
 * and showRetryDialog that take a string resource id, String or CommandError convert their input
 * to MNString and end in the MNString version, which does the actual building. No state is shared
 * between calls.
 */
package com.syrino.android.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.actions2.CallbackAction;
import app.actions2.Networks;

import app.activityresult.PairedAction;

import app.callbacks3.DispatchPairAction;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.models.strings.MNStringBuilder;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.data.models.User;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.dialogs.SmallDialog.SmallDialogBuilder;
import com.syrino.android.ui.fragments.MBFragment;

import common.CommonActions;

import app.dispatch5.ActionWrapper;
import app.dispatch5.DeepLinkActionRunner;
import app.dispatch5.DeepLinkPromptAction;
import app.dispatch5.MultiAction;
import app.dispatch5.NavigationActions;
import app.dispatch5.SwitchedAction;

import editing.EditItemAction;

import app.callbacks8.EventConsumer;
import app.callbacks8.NavigationCallbackConsumer;

import app.callbacks5.NavigationAction;

import org.apache.commons.lang3.StringUtils;

import actions2.ProfileAndShareAction;

import app.ui.callbacks.SwitchAction;

import uiutils.ConsumerDispatch;
import app.dialog.actions.DismissRunnerListener;
import uiutils.EnjoyingAppListener;
import uiutils.SaveConfirmDismissListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.syrino.android.app.models.strings.MNString.fromString;
import static com.syrino.android.app.models.strings.MNString.fromStringRes;
import static com.syrino.android.app.time.DateTimeFormat.LOCALIZED_MONTH_DAY;

@SuppressLint("WrongConstant")
@Deprecated
public class DialogHelper
{
    public static final String SAVE = "save";

    /**
     * The first button passes false to onConfirm and the second passes true, so the caller sees
     * which button was tapped.
     */
    public static void showCancelPurchasePrompt(MNConsumer<Boolean> onConfirm)
    {
        SmallDialog                smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel),
                                        () -> onConfirm.accept(false)));
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.yes_sign_out),
                                        () -> onConfirm.accept(true)));

        smallDialog.show(MNString.fromStringRes(R.string.confirm_cancel_purchase),
                         MNString.fromStringRes(R.string.confirm_cancel_purchase_description),
                         null,
                         actions);
    }

    /**
     * Both templates are built with the singular lesson silo name, but only one is shown: the
     * purchase wording when the space is paid, otherwise the join wording.
     */
    public static void showCourseJoinPopup(SolmeBex space)
    {
        SmallDialogBuilder builder = new SmallDialogBuilder();
        String   lessonSiloName = space.getCourseFeature().getLessonSiloPart(SiloData.SiloPart.SINGULAR);
        MNString joinTemplate   = fromStringRes(R.string.join_course_to_access_lesson_template, lessonSiloName);
        MNString payTemplate    = fromStringRes(R.string.purchase_course_to_access_lesson_template, lessonSiloName);
        MNString finalTemplate  = space.isPaid() ?  payTemplate : joinTemplate;

        builder.withSubtitle(finalTemplate)
               .withGutter(new ActionWithTitle(R.string.okay))
               .show();
    }

    public static void showCourseMoreDialog(SolmeBex space, CourseItemCard card)
    {
        // Cards that are not a course overview, section or lesson get no dialog at all.
        if (!card.isCourseOverview() && !card.isCourseSection() && !card.isCourseLesson()) return;

        SmallDialog             smallDialog = new SmallDialog();
        ProfileAndShareAction   action      = new ProfileAndShareAction(space, card, 3);
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        // Only hosts, moderators or the card's author get the edit action. For anyone else the
        // list stays empty and the dialog is still shown with no actions.
        if (User.current().isHostOrModerator() || (card.isCurrentUserPost())) {
            actions.add(new ActionWithTitle(fromStringRes(R.string.edit),
                    new EditItemAction(action, smallDialog, 2)));
        }

        smallDialog.show(actions);
    }

    /**
     * One listener handles both Yes and No, and back or outside taps go to the shared cancel
     * listener. The fragment must have a context, because the builder is created from it.
     */
    public static void showEnjoyingAppDialog(MBFragment fragment)
    {
        EnjoyingAppListener listener = new EnjoyingAppListener(fragment);
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(R.string.enjoying_app)
                .setNegativeButton(R.string.no, listener)
                .setPositiveButton(R.string.yes, listener)
                .setOnCancelListener(ConsumerDispatch.CANCEL_LISTENER)
                .create()
                .show();
    }

    public static void showErrorDialog(@Nullable CommandError error)
    {
        // A null error, or one whose message is empty or whitespace, falls back to the generic
        // try-again text. For example, a message of "  " fails isNotBlank, so
        // R.string.error_try_again is shown.
        if (error != null && StringUtils.isNotBlank(error.getMessage()))
        {
            showErrorDialog(error.getMessage());
        }
        else
        {
            showErrorDialog(R.string.error_try_again);
        }
    }

    public static void showItemLockedDialog()
    {
        new SmallDialogBuilder().withTitle(R.string.error_item_locked)
                                .withGutter(new ActionWithTitle(R.string.okay))
                                .show();
    }

    public static void showMultiplePermissionsDeniedDialog(DevicePermissionHandler.Permission[] permissions)
    {
        ArrayList<ActionWithTitle> actions = new ArrayList<>();
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel), RxUtil.getEmptyAction()));
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.go_to_settings), CommonActions.OPEN_SETTINGS));

        MNStringBuilder permissionStrings = new MNStringBuilder();
        int permissionCount = permissions.length;

        // Joins the friendly names with ", " and adds no separator after the last one. For names
        // A, B and C the loop gives "A, B, C", one permission gives just its name, and an empty
        // array inserts an empty string into the template.
        for (int i = 0; i < permissionCount; i++) {
            permissionStrings.append(permissions[i].getFriendlyName());
            if(i < permissionCount - 1) {
                permissionStrings.append(",").append(" ");
            }
        }

        // The joined list goes into the title template, and the subtitle and third argument are
        // left null.
        SmallDialog.showDialog(MNString.fromStringRes(R.string.permission_denied_multiple_prompt_template, permissionStrings.build()),
                null,
                null,
                actions);
    }

    public static void showNoCardOnFileDialog()
    {
        SmallDialog              smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        // The single OK button is built with the same dialog instance that is shown below.
        actions.add(new ActionWithTitle(fromStringRes(R.string.okay), new DeepLinkActionRunner(smallDialog, 7)));

        smallDialog.show(fromStringRes(R.string.alert_no_card_on_file),
                         fromStringRes(R.string.alert_no_card_on_file_description),
                         null,
                         actions);
    }

    public static void showPermissionDeniedDialog(DevicePermissionHandler.Permission permission)
    {
        ArrayList<ActionWithTitle> actions = new ArrayList<>();
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel), RxUtil.getEmptyAction()));
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.go_to_settings), NavigationActions.openAppSettings));
        SmallDialog.showDialog(MNString.fromStringRes(R.string.permission_denied_prompt_template, permission.getFriendlyName()),
                null,
                null,
                actions);
    }

    /**
     * destSilo must be non-null, because equals is called on it. The defaults cover a move between
     * different silo types and name the destination's silo and the destination itself.
     */
    public static void showPostMoveSpaceConfirmDialog(String srcSilo, String destSilo, MNString destName, MNConsumer<Boolean> onConfirm)
    {
        SmallDialog smallDialog = new SmallDialog();

        MNString title    = MNString.fromStringRes(R.string.moving_from_space_to_different_type_title_template, Networks.current().getSiloName(destSilo));
        MNString subtitle = MNString.fromStringRes(R.string.moving_from_space_to_space_subtitle_template, destName);

        // The Network check runs first, so a move into the network uses network wording even when
        // srcSilo is also "Network". A same-type move only replaces the title, so its subtitle
        // still names the destination.
        if(destSilo.equals("Network")) {
            title = MNString.fromStringRes(R.string.moving_from_space_to_network_title_template, Networks.current().getSiloName(srcSilo));
            subtitle = MNString.fromStringRes(R.string.moving_from_space_to_network_subtitle_template);
        } else if (srcSilo.equals(destSilo)) {
            title = MNString.fromStringRes(R.string.moving_from_space_to_same_type_title_template, Networks.current().getSiloName(srcSilo));
        }

        ArrayList<ActionWithTitle> actions = new ArrayList<>();
        // Both buttons carry the same onConfirm, wrapped in different action types.
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel), new DeepLinkPromptAction(onConfirm, 10)));
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.move), new ActionWrapper(onConfirm, 11)));

        smallDialog.show(title, subtitle, null, actions);
    }

    public static void showPostNotificationDialog()
    {
        SmallDialog              smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.later), RxUtil.getEmptyAction()));
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.notify_me), new MultiAction(smallDialog, 7)));

        smallDialog.show(MNString.fromStringRes(R.string.thanks_for_sharing),
                         MNString.fromStringRes(R.string.receive_notification_prompt),
                         null,
                         actions);
    }

    /**
     * Converts the plain strings and hands off to the MNString overload.
     */
    public static void showRetryDialog(String title, String subtitle, String actionText, MNConsumer<MNConsumer<Boolean>> retry)
    {
        showRetryDialog(fromString(title), fromString(subtitle), fromString(actionText), retry);
    }

    public static void showSaveCommentDraftDialog(@Nullable MNAction saveCallback, @Nullable MNAction dismissCallback)
    {
        SmallDialog              smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        // The No button runs dismissCallback directly, which may be null. The Yes button wraps
        // saveCallback together with the dialog.
        actions.add(new ActionWithTitle(fromStringRes(R.string.no), dismissCallback));
        actions.add(new ActionWithTitle(fromStringRes(R.string.yes), new CallbackAction(saveCallback, smallDialog, 3)));

        smallDialog.show(fromStringRes(R.string.confirm_abandon_changes),
                         null,
                         null,
                         actions);
    }

    public static void showSaveConfirmDialog(MNConsumer<Intent> dismissAction)
    {
        SmallDialog smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions = new ArrayList<>();
        // One flag, starting false, is passed to both button actions and to the dismiss listener,
        // so all three work on the same value.
        AtomicBoolean dismissHandled = new AtomicBoolean();
        actions.add(new ActionWithTitle(fromStringRes(R.string.dont_save),
                                        new NavigationAction(dismissHandled, 7)));
        actions.add(new ActionWithTitle(fromStringRes(R.string.save),
                                        new DispatchPairAction(dismissHandled, smallDialog, 4)));
        // Registered before show so that it is in place however the dialog is closed.
        smallDialog.addOnDismissListener(new SaveConfirmDismissListener(dismissHandled,
                                                                        dismissAction));
        smallDialog.show(fromStringRes(R.string.confirm_save_changes),
                         null,
                         null,
                         actions);
    }

    public static void showSavePaymentPrompt(MNConsumer<Intent> dismissCallback)
    {
        SmallDialog smallDialog = new SmallDialog();
        // The builder wraps the existing dialog, so the dismiss listener added to smallDialog
        // applies to the dialog the builder shows.
        SmallDialogBuilder builder = new SmallDialogBuilder(smallDialog);

        smallDialog.addOnDismissListener(dismissCallback::accept);

        builder.withTitle(fromStringRes(R.string.confirm_save_card))
               .addAction(new ActionWithTitle(fromStringRes(R.string.save),
                                              new SwitchAction(smallDialog, 7)))
               .addAction(new ActionWithTitle(fromStringRes(R.string.continue_without_saving),
                                              new SwitchedAction(smallDialog, 8)))
               .show();
    }

    public static void showSpaceOnlyQuickPostsDialog(String siloType)
    {
        SmallDialog              smallDialog = new SmallDialog();
        // The message is built from the display name of the given silo type.
        MNString                 silo      = MNString.fromStringRes(R.string.space_only_create_quick_posts_template, Networks.current().getSiloName(siloType));
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.okay), RxUtil.getEmptyAction()));

        smallDialog.show(silo,
                         null,
                         null,
                         actions);
    }

    /**
     * Uses a no-op dismiss action.
     */
    public static void showErrorDialog(@StringRes int titleId)
    {
        showErrorDialog(fromStringRes(titleId), RxUtil.getEmptyAction());
    }

    public static void showErrorDialog(@StringRes int titleId, MNAction dismiss)
    {
        showErrorDialog(fromStringRes(titleId), dismiss);
    }

    /**
     * There are three cases. On the search screen, the space is loaded behind a dark loading
     * dialog and the callbacks take over. Time-locked course posts get a message naming when they
     * unlock. All other posts say they unlock after the previous item is completed.
     */
    public static void showItemLockedDialog(long spaceId, long postId, String postSilo)
    {
        MBFragment fragment = FragmentNavigator.getCurrentFragment();

        if (fragment instanceof SearchFragment) {
            // The space has to be loaded before the locked content can be shown from search
            fragment = FragmentNavigator.getCurrentFragment();
            LoadingDialog.showDark();
            SolmeBex.Companion.loadSpace(fragment,
                                          spaceId,
                                          NavigationCallbackConsumer.LOCKED_CONTENT,
                                          EventConsumer.LOADING_DIALOG_ERROR);
        }
        else if (CourseHelper.isPostTimeUnlock(spaceId, postId)) {
            SmallDialogBuilder builder = new SmallDialogBuilder();
            String             unlock  = CourseHelper.getPostUnlockDate(spaceId, postId);
            MNString message;

            // An unlock time on the current day shows only the time of day.
            if (TimeKeeper.isToday(unlock)) {
                message = fromStringRes(R.string.coursework_will_unlock_today_template,
                                        CourseHelper.getPostSiloName(spaceId, postSilo, SiloData.SiloPart.SINGULAR),
                                        TimeKeeper.getTimeOfDay(unlock));
            }
            else {
                // The day count is at least 1, so a result of 0 or less (for instance just after
                // midnight on the day before) still reads as one day.
                int dayCount = Math.max(1, TimeKeeper.getDaysFromNow(unlock));
                String days = TimeKeeper.getDaysAsText(dayCount);
                // This message fills in the singular post silo name, the day count text, the
                // localized month and day, and the time of day.
                message =
                        fromStringRes(R.string.coursework_will_unlock_in_template,
                                      CourseHelper.getPostSiloName(spaceId, postSilo, SiloData.SiloPart.SINGULAR),
                                      days,
                                      TimeKeeper.formatISO8601(LOCALIZED_MONTH_DAY, unlock),
                                      TimeKeeper.getTimeOfDay(unlock));
            }
            builder.withSubtitle(message)
                   .withGutter(new ActionWithTitle(R.string.okay))
                   .show();
        }
        else {
            SmallDialogBuilder builder = new SmallDialogBuilder();
            // The message names both the post's silo and the lesson silo, both in singular form.
            builder.withSubtitle(fromStringRes(R.string.coursework_will_unlock_after_previous_completed_template,
                                               CourseHelper.getPostSiloName(spaceId, postSilo, SiloData.SiloPart.SINGULAR),
                                               CourseHelper.getLessonSiloName(spaceId, SiloData.SiloPart.SINGULAR)))
                   .withGutter(new ActionWithTitle(R.string.okay))
                   .show();
        }
    }

    /**
     * Resolves all three resource ids, then reuses the MNString overload.
     */
    public static void showRetryDialog(@StringRes int title,
                                        @StringRes int subtitle,
                                        @StringRes int actionText,
                                        MNConsumer<MNConsumer<Boolean>> retry)
    {
        showRetryDialog(fromStringRes(title),
                        fromStringRes(subtitle),
                        fromStringRes(actionText),
                        retry);
    }

    public static void showErrorDialog(String message)
    {
        // Uses a no-op dismiss action.
        showErrorDialog(message, RxUtil.getEmptyAction());
    }

    public static void showErrorDialog(MNString message, MNAction dismiss)
    {
        // A blank message shows nothing, and the dismiss action never runs.
        if (message.isBlank()) return;

        SmallDialog              smallDialog = new SmallDialog();
        ArrayList<ActionWithTitle> actions     = new ArrayList<>();

        actions.add(new ActionWithTitle(fromStringRes(R.string.okay),
                                        RxUtil.getEmptyAction()));
        // The caller's dismiss runs on any dismissal. The OK button itself does nothing.
        smallDialog.addOnDismissListener(new DismissRunnerListener(dismiss, 0));

        smallDialog.show(fromStringRes(R.string.something_went_wrong),
                         message,
                         null,
                         actions);
    }

    /**
     * Shows a single button with no separate cancel. Its action gets the retry consumer and the
     * dialog that is shown, because the builder wraps smallDialog.
     */
    public static void showRetryDialog(MNString title,
                                        MNString subtitle,
                                        MNString actionText,
                                        MNConsumer<MNConsumer<Boolean>> retry)
    {
        SmallDialog smallDialog = new SmallDialog();
        SmallDialogBuilder builder = new SmallDialogBuilder(smallDialog);
        builder.withTitle(title)
               .withSubtitle(subtitle)
               .withGutter(new ActionWithTitle(actionText,
                                               new PairedAction(retry, smallDialog, 4)))
               .show();
    }

    /**
     * Wraps the String and defers the blank check to the MNString overload.
     */
    public static void showErrorDialog(String message, MNAction dismiss)
    {
        showErrorDialog(fromString(message), dismiss);
    }

}
