/*
 * Builds and shows alert dialogs on a ZMActivity, along with header views and tablet-sized dialog
 * shells. Nearly every show and create method follows the same sequence. It returns early when
 * isActivityValid fails, builds the dialog with ZMAlertDialog.Builder (one overload uses the
 * platform AlertDialog.Builder), and calls show inside a try. On WindowManager.BadTokenException
 * it logs through ZMLog and forwards the exception to the ExceptionDump service when one is
 * registered. The create variants return the shown dialog or null, while the show variants return
 * nothing. The tablet and vertical-action factories only build a dialog and leave showing it to
 * the caller.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.services.ExceptionDump;
import us.zoom.androidlib.services.ZmContextServices;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DialogUtils {
    /**
     * Log tag passed to ZMLog.e in every BadTokenException handler below.
     */
    private static final String TAG = "DialogUtils";

    /**
     * Guard run before any dialog is built: a null or finishing activity yields false. A
     * non-finishing activity can still lack a usable window token, which is why each show call
     * below also catches BadTokenException.
     */
    public static boolean isActivityValid(@Nullable ZMActivity zMActivity) {
        return zMActivity != null && !zMActivity.isFinishing();
    }

    /**
     * Returns null when the context is null or the text is empty, so callers must handle a missing
     * header. The layout is inflated with no parent, so the caller attaches it. A null obj hides
     * the avatar, an Integer is used as a resource, and any other object's toString() is used as a
     * URL.
     */
    @Nullable
    public static View createAvatarHeaderView(@Nullable Context context, CharSequence charSequence, @Nullable Object obj) {
        if (context == null || TextUtils.isEmpty(charSequence)) {
            return null;
        }
        View inflate = View.inflate(context, R.layout.zm_avatar_dialog_header, null);
        ((TextView) inflate.findViewById(R.id.txtName)).setText(charSequence);
        AvatarView avatarView = (AvatarView) inflate.findViewById(R.id.avatarView);
        if (obj != null) {
            AvatarView.Params params = new AvatarView.Params();
            // The same text fills both name arguments of the avatar parameters.
            params.setName(charSequence.toString(), charSequence.toString());
            // an Integer is a drawable resource, anything else is taken as a path
            if (obj instanceof Integer) {
                params.setResource(((Integer) obj).intValue(), null);
            } else {
                params.setUrl(obj.toString());
            }
            avatarView.setAvatar(params);
        } else {
            // GONE, not INVISIBLE, so the hidden avatar takes no space in the header.
            avatarView.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * Returns null for a null context or an empty title; the list may be null or empty. The title
     * is also set as the content description so accessibility services read the same text.
     */
    @Nullable
    public static View createListHeaderView(@Nullable Context context, List<String> list, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        View inflate = View.inflate(context, R.layout.zm_listview_dialog_header, null);
        TextView textView = (TextView) inflate.findViewById(R.id.txtName);
        ListView listView = (ListView) inflate.findViewById(R.id.headSmallTitles);
        textView.setText(title);
        textView.setContentDescription(title);
        // With no items, the ListView is left without an adapter, so it shows nothing.
        if (!ZmCollectionsUtils.isListEmpty(list)) {
            // Each string is rendered into one row of the item layout; the adapter works directly
            // on the caller's list.
            listView.setAdapter(new ArrayAdapter(context, R.layout.zm_sip_dialog_title_list_item, list));
        }
        return inflate;
    }

    /**
     * Title, message and button text are string resource ids. Returns the already-shown dialog, or
     * null when the activity is invalid or show throws, so a null result can mean either case.
     */
    @Nullable
    public static ZMAlertDialog createResAlertDialog(ZMActivity zMActivity, int i, int i2, int i3) {
        if (!isActivityValid(zMActivity)) {
            return null;
        }
        // The empty listener means a button press only closes the dialog and runs no caller code.
        ZMAlertDialog createResAlertDialog = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setMessage(i2).setPositiveButton(i3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create();
        // show can throw BadTokenException when the activity's window has gone away; catching it
        // turns that crash into a logged failure.
        try {
            createResAlertDialog.show();
            return createResAlertDialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            // The service lookup can return null when no ExceptionDump is registered, and then
            // only the log line above records the failure.
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
            return null;
        }
    }

    /**
     * Same flow as createResAlertDialog, but title, message and button label are plain strings
     * instead of resource ids.
     */
    @Nullable
    public static ZMAlertDialog createTextAlertDialog(ZMActivity zMActivity, String title, String message, String buttonText) {
        if (!isActivityValid(zMActivity)) {
            return null;
        }
        ZMAlertDialog createResAlertDialog = new ZMAlertDialog.Builder(zMActivity).setTitle(title).setMessage(message).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create();
        try {
            createResAlertDialog.show();
            return createResAlertDialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
            return null;
        }
    }

    /**
     * All four background insets are zero, so the dialog background reaches the window edges. The
     * window is then sized by ZmUIUtils.ajustWindowForTablet using f. The dialog is returned
     * unshown, so the caller must set content and call show.
     */
    @NonNull
    public static Dialog createTabletDialog(@NonNull Context context, float f) {
        Dialog create = new MaterialAlertDialogBuilder(context).setBackgroundInsetStart(0).setBackgroundInsetTop(0).setBackgroundInsetEnd(0).setBackgroundInsetBottom(0).create();
        ZmUIUtils.ajustWindowForTablet(create.getWindow(), context, f);
        return create;
    }

    /**
     * Same zero-inset dialog, but the window is adjusted with two float values through the
     * adjustWindowForTablet overload.
     */
    @NonNull
    public static Dialog createTabletDialogSized(@NonNull Context context, float f, float f2) {
        Dialog create = new MaterialAlertDialogBuilder(context).setBackgroundInsetStart(0).setBackgroundInsetTop(0).setBackgroundInsetEnd(0).setBackgroundInsetBottom(0).create();
        ZmUIUtils.adjustWindowForTablet(create.getWindow(), context, f, f2);
        return create;
    }

    /**
     * Same zero-inset dialog, adjusted with two int values through another adjustWindowForTablet
     * overload.
     */
    @NonNull
    public static Dialog createTabletDialogRes(@NonNull Context context, int i, int i2) {
        Dialog create = new MaterialAlertDialogBuilder(context).setBackgroundInsetStart(0).setBackgroundInsetTop(0).setBackgroundInsetEnd(0).setBackgroundInsetBottom(0).create();
        ZmUIUtils.adjustWindowForTablet(create.getWindow(), context, i, i2);
        return create;
    }

    /**
     * The positive button, given by resource id i, runs the caller's listener. The negative button
     * i2 has a null listener, so pressing it only dismisses the dialog.
     */
    public static void showAlertDialog(ZMActivity zMActivity, String str, String str2, int i, int i2, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).setNegativeButton(i2, null).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /** A title, a message and one button that closes the dialog. */
    public static void showAlertDialog(ZMActivity zMActivity, String title, String message, String buttonText) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        // The platform builder's show() creates and shows the dialog in one call, so no dialog
        // reference is kept. The null listener makes the button simply close the dialog.
        try {
            new android.app.AlertDialog.Builder(zMActivity).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /** A title, a message and one button, all from resources. */
    public static void showSimpleDialog(ZMActivity zMActivity, int titleRes, int messageRes, int buttonRes) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        try {
            // Builds and shows in one chained call; the null listener means the button only
            // dismisses the dialog.
            new ZMAlertDialog.Builder(zMActivity).setTitle(titleRes).setMessage(messageRes).setPositiveButton(buttonRes, null).show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * z is passed to setCancelable. When it is false, the back key and taps outside the dialog do
     * not close it, and only the positive button does.
     */
    public static void showAlertDialogCancelable(ZMActivity zMActivity, String str, String str2, int i, boolean z, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).setCancelable(z).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Shows a title and one button, with no message; the empty listener leaves the button to
     * dismiss only.
     */
    public static void showTitleAlertDialog(ZMActivity zMActivity, int i, int i2) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setPositiveButton(i2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Same as showTitleAlertDialog, but the title is a string while the button label is still a
     * resource id.
     */
    public static void showTitleStringDialog(ZMActivity zMActivity, String str, int i) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setPositiveButton(i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * str becomes the title and str2 becomes the positive button's label; no message is set. The
     * caller's listener handles the press.
     */
    public static void showMessageDialog(ZMActivity zMActivity, String str, String str2, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setPositiveButton(str2, onClickListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title and positive button come from resources. The negative button i3 has a null listener,
     * so it only dismisses.
     */
    public static void showResAlertDialogNeg(ZMActivity zMActivity, int i, int i2, int i3, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setPositiveButton(i2, onClickListener).setNegativeButton(i3, null).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title and one positive button, both from resources, with the caller's listener on the
     * button.
     */
    public static void showResDialog(ZMActivity zMActivity, int i, int i2, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setPositiveButton(i2, onClickListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Like showResDialog; z set to false blocks dismissal by the back key or outside taps.
     */
    public static void showResDialogCancelable(ZMActivity zMActivity, int i, int i2, boolean z, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setPositiveButton(i2, onClickListener).setCancelable(z).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Adds a positive and a negative button, each with its own listener, plus the cancelable flag
     * z.
     */
    public static void showThreeButtonDialog(ZMActivity zMActivity, int i, int i2, int i3, boolean z, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(i).setPositiveButton(i2, onClickListener).setNegativeButton(i3, onClickListener2).setCancelable(z).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title and message are strings; the two buttons are resource ids with separate listeners, and
     * z sets cancelability.
     */
    public static void showFullDialog(ZMActivity zMActivity, String str, String str2, int i, int i2, boolean z, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).setNegativeButton(i2, onClickListener2).setCancelable(z).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Like showFullDialog, plus a dismiss listener. A dialog's dismiss listener runs however the
     * dialog closes: a button press, a cancel, or a programmatic dismiss.
     */
    public static void showFullDialogWithDismiss(ZMActivity zMActivity, String str, String str2, int i, int i2, boolean z, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnDismissListener onDismissListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).setNegativeButton(i2, onClickListener2).setCancelable(z).setOnDismissListener(onDismissListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title, message and one positive button; the caller's listener receives the press.
     */
    public static void showMessageDialogPositive(ZMActivity zMActivity, String str, String str2, int i, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Like showMessageDialogPositive, plus a dismiss listener that also runs when the dialog is
     * cancelled rather than confirmed.
     */
    public static void showMessageDialogDismiss(ZMActivity zMActivity, String str, String str2, int i, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setMessage(str2).setPositiveButton(i, onClickListener).setOnDismissListener(onDismissListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * A checked index of -1 means no item is preselected. The listener receives the tapped item's
     * index. A single-choice tap does not close the dialog on its own, and there are no buttons,
     * so the listener or a cancel has to close it.
     */
    public static void showSingleChoiceDialog(ZMActivity zMActivity, String str, CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        if (!isActivityValid(zMActivity)) {
            return;
        }
        Dialog create = new ZMAlertDialog.Builder(zMActivity).setTitle(str).setSingleChoiceItems(charSequenceArr, -1, onClickListener).create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.e(TAG, e, "showAlertDialog");
            ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
            if (exceptionDump != null) {
                exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Skips isActivityValid and does not show the dialog; the caller must show it. The three
     * "buttons" are TextViews with plain View listeners, not dialog buttons, so a click does not
     * close the dialog unless the listener does it.
     */
    public static ZMAlertDialog createVerticalActionDialog(Activity activity, String title, String message, String positiveText, View.OnClickListener onClickListener, String neutralText, View.OnClickListener onClickListener2, String negativeText, View.OnClickListener onClickListener3) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.zm_vertical_action_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        textView.setText(title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.msg);
        textView2.setText(message);
        TextView textView3 = (TextView) inflate.findViewById(R.id.btnPositive);
        textView3.setText(positiveText);
        textView3.setOnClickListener(onClickListener);
        TextView textView4 = (TextView) inflate.findViewById(R.id.btnNeutral);
        textView4.setText(neutralText);
        textView4.setOnClickListener(onClickListener2);
        TextView textView5 = (TextView) inflate.findViewById(R.id.btnNegative);
        textView5.setText(negativeText);
        textView5.setOnClickListener(onClickListener3);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        // The inflated layout replaces the builder's standard title, message and button areas.
        builder.setView(inflate);
        return builder.create();
    }
}
