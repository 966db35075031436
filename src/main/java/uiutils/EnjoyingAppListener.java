package uiutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.fragments.MBFragment;

/**
 * Buttons of the "enjoying the app?" prompt. Yes opens the app's store page (the web page when no
 * store app handles the market link); No only closes the dialog.
 */
public class EnjoyingAppListener implements DialogInterface.OnClickListener {

    private final MBFragment fragment;

    public EnjoyingAppListener(MBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURL(packageName)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.getPlayStoreURLCompat(packageName)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
