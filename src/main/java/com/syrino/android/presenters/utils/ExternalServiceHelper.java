/*
 * Static helpers that launch external activities (camera, gallery picker, email, SMS, share
 * chooser and invite screens) and turn picker results into LocalFileInfo. Each picker method first
 * installs a result handler on the given MBDialog or MBFragment and only then starts the picker,
 * so the result is routed to the callback. getLocalFileFromResult maps a request code and result
 * intent to a file, accepting 2404 and the 1234 code used by openCameraToRecordVideo. The invite
 * overloads open either an invite fragment for the current network or a web UI screen, then run
 * the navigation callback.
 */
package com.syrino.android.presenters.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.media.AssetWriter;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.webui.WebUiNavigator;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import app.consumers3.ArchiveActionConsumer;
import app.callbacks3.ResultForwardConsumer;
import app.feed.actions2.ScrollOrResultConsumer;
import app.imagepicker.ImagePickerResultConsumer;
import app.imagepicker.ImagePickerResultHandler;
import app.actions2.Networks;
import app.consumers2.SpaceLoader;

import org.apache.commons.lang3.StringUtils;

public class ExternalServiceHelper
{
    //region Media
    @Nullable
    public static LocalFileInfo getLocalFileFromResult(int requestCode, int resultCode, Intent data)
    {
        LocalFileInfo mediaFileInfo = null;

        // A missing intent or an intent without a data URI yields null, whatever the request or
        // result code.
        if (data == null || data.getData() == null) return null;

        // Only RESULT_OK is accepted; a cancelled or failed result for either code falls through
        // and returns null.
        if (requestCode == 2404 && resultCode == Activity.RESULT_OK)
        {
            // createPhotoURI rebuilds a URI from the string form of the returned data; a null here
            // returns before any permission grant or broadcast.
            Uri photoUri = AssetWriter.createPhotoURI(data.getData().toString());
            if (photoUri == null) return null;
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoUri);
            // Read and write access goes to the app's own package before the broadcast asks the
            // media scanner to scan the file.
            MBApplication.getContext().grantUriPermission(AppConfig.getPackageName(), photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MBApplication.getMainActivity().sendBroadcast(mediaScanIntent);

            // A null photo URI has already returned above, before the permission grant and scan
            // broadcast.
            if (photoUri != null)
            {
                mediaFileInfo = LocalFileInfo.fromUri(photoUri);
            }
        }
        else if (requestCode == 1234 && resultCode == Activity.RESULT_OK)
        {
            // Results for code 1234, which openCameraToRecordVideo uses, take the returned URI
            // as-is, with no grant or scan.
            mediaFileInfo = LocalFileInfo.fromUri(data.getData());
        }

        return mediaFileInfo;
    }

    //endregion

    //region Camera
    public static void openCameraToTakePhoto(MBDialog fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // The handler is attached before start so the picker's result reaches the callback.
        attachResultHandler(fragment, callback);

        ImagePicker.Companion.with(fragment)
                .cameraOnly()
                .start();
    }

    public static void openCameraToRecordVideo(MBDialog fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // The handler is set even when no camera app resolves below; then nothing is launched and
        // the callback is not called from this method.
        fragment.setActivityResultHandler((com.syrino.android.app.callbacks.MNTriConsumer) new ScrollOrResultConsumer(callback, 1));

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // With no resolving activity the method returns silently, without the warning toast
        // openEmailApp shows.
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null)
        {
            fragment.startActivityForResult(intent, 1234);
        }
    }
    //endregion

    //region Gallery
    public static void openPhotoGallery(MBFragment fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // Fragment overloads use ImagePickerResultHandler, while the MBDialog overloads go through
        // attachResultHandler with ImagePickerResultConsumer.
        fragment.setActivityResultHandler(new ImagePickerResultHandler(callback));

        ImagePicker.Companion.with(fragment)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .galleryOnly()
                .start();
    }

    public static void openMediaGallery(String[] mimeTypes, MBDialog fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        attachResultHandler(fragment, callback);

        ImagePicker.Companion.with(fragment)
                .galleryMimeTypes(mimeTypes)
                .galleryOnly()
                .start();
    }

    public static void openMediaGallery(String[] mimeTypes, MBFragment fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        fragment.setActivityResultHandler(new ImagePickerResultHandler(callback));

        ImagePicker.Companion.with(fragment)
                .galleryMimeTypes(mimeTypes)
                .galleryOnly()
                .start();
    }

    public static void openPhotoGallery(MBDialog dialogFragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        attachResultHandler(dialogFragment, callback);

        ImagePicker.Companion.with(dialogFragment)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .galleryOnly()
                .start();
    }

    public static void openPhotoGallery(MBFragment dialogFragment, int aspectRatioType, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialogFragment.setActivityResultHandler(new ImagePickerResultHandler(callback));

        ImagePicker.Companion.with(dialogFragment)
                .compress((int) AppConfig.getMaximumFileSize() / 1024)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .crop(AspectRatio.Companion.widthUnit(aspectRatioType), AspectRatio.Companion.heightUnit(aspectRatioType))
                .galleryOnly()
                .start();

    }

    //endregion

    //region EMail

    public static void openEmailApp(String message, String subject)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits resolution to email handlers; the message
        // and subject travel as extras, not in the URI.
        emailIntent.setData(Uri.parse("mailto:"));

        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // When no app resolves the intent, a warning toast is shown and nothing is started.
        if (emailIntent.resolveActivity(AppUtil.getPackageManager()) != null)
        {
            AppUtil.startActivity(emailIntent);
        }

        else
        {
            ToastUtil.showWarning(R.string.ambassador_no_email_app_invite);
        }
    }

    public static void openSmsApp(String message)
    {
        // An empty number keeps the plain sms: URI in the overload below.
        openSmsApp(message, "");
    }

    //endregion

    //region SMS
    public static void openSmsApp(String message, String phoneNumber)
    {
        // Whether a default SMS app exists, not whether the intent resolves, decides between
        // launching and the warning toast.
        if (AppUtil.getDefaultSmsAppPackageName() != null)
        {
            Intent smsApp = new Intent(Intent.ACTION_SENDTO);
            smsApp.setData(Uri.parse("sms:"));

            // phoneNumber must be non-null here. A non-empty number is URI-encoded and replaces
            // sms: with smsto:, so "+12 34" becomes smsto:%2B12%2034.
            if(!phoneNumber.isEmpty())
            {
                String encodedNumber = Uri.encode(phoneNumber);

                smsApp.setData(Uri.parse("smsto:" + encodedNumber));
            }

            // The body goes in under the plain string key sms_body.
            smsApp.putExtra("sms_body", message);

            AppUtil.startActivity(smsApp);
        }

        else
        {
            ToastUtil.showWarning(R.string.ambassador_no_sms_app_invite);
        }
    }

    //endregion

    //region Share
    public static void share(MBFragment fragment, String referralLink)
    {
        // A null or empty link falls back to the generic network invite text.
        MNString message = StringUtils.isNotEmpty(referralLink)
                ? MNString.fromStringRes(R.string.ambassador_invite_template, referralLink)
                : MNString.fromStringRes(R.string.network_invite_template);
        share(fragment, message);
    }

    public static void share(MBFragment fragment, MNString message)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // message.get(fragment) resolves the MNString, including any referral link argument,
        // against the fragment.
        shareIntent.putExtra(Intent.EXTRA_TEXT, message.get(fragment));
        // createChooser always shows a chooser titled with the share_via_ellipsis string.
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.resolveString(R.string.share_via_ellipsis)));
    }
    //endregion

    //region Invite
    public static void invite()
    {
        // Both ids are the current network's, so the overload below takes its equality branch and
        // the empty error consumer is never used.
        ExternalServiceHelper.invite(
                Networks.current().getId(),
                Networks.current().getId(),
                RxUtil.getEmptyAction(),
                RxUtil.getEmptyConsumer());
    }

    public static void invite(long inviterId,
                              long spaceId,
                              MNAction onNavigate,
                              MNConsumer<CommandError> onError)
    {
        var currentFragment = FragmentNavigator.getCurrentFragment();
        // Equal ids invite into the current network with no loading; otherwise the space is
        // fetched first, under a dark loading dialog.
        if (inviterId == spaceId)
        {
            invite(Networks.current(), onNavigate);
        }

        else
        {
            LoadingDialog.showDark();
            // The success consumer wraps onNavigate, and the failure consumer forwards
            // CommandError to onError.
            SpaceLoader.fetchSpace(
                    OwnableSpace.Companion,
                    currentFragment,
                    spaceId,
                    (MNConsumer) new ArchiveActionConsumer(onNavigate, 3),
                    (MNConsumer) new ResultForwardConsumer((MNConsumer) onError, 5)
            );
        }
    }

    public static void invite(OwnableSpace space, MNAction onNavigate)
    {
        // A space whose id is the current network's gets the InviteFragment; any other space opens
        // the web UI invite screen.
        if (Networks.isCurrentId(space.getId()))
        {
            InviteFragment.createForSpace(space.getId()).show();
        }
        else
        {
            WebUiNavigator.inSpace(space).invite("invite").show();
        }

        // onNavigate runs right after show() returns in either branch, not after the user finishes
        // inviting.
        onNavigate.run();
    }

    //endregion

    //region Private Methods

    public static void attachResultHandler(MBDialog dialogFragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialogFragment.setActivityResultHandler(new ImagePickerResultConsumer(callback));
    }
    //endregion
}
