/*
 * Builds and shows a single pinned-message banner for a chat, choosing a layout from the item's
 * numeric message type. showPin dispatches to one build method, each of which creates a
 * SnackbarBuilder, falls back to the generic pin text when the data it needs is missing, and
 * passes the result through attachListeners so both click targets reach the registered
 * OnPinClickListener. bindPin then remembers the builder and item and shows it, and dismiss, show
 * and reset act on that remembered pair. The remembered item also lets buildTextPin skip
 * re-showing an updated text pin whose guid and body are unchanged.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.builder.ShareHelper;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DocumentOpener;
import com.belrozo.videobox.util.MessageContentHelper;
import com.belrozo.videobox.utils.im.ChatColorUtils;

import java.io.File;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.proguard.LocalImageSource;
import us.zoom.videomeetings.R;

public class PinMessageRenderer {
    /**
     * Last builder passed to bindPin; dismiss and show act on it, and it stays null until the
     * first bind or after reset.
     */
    private SnackbarBuilder pinView;

    /**
     * Read only when a click happens, so it may be set or replaced after a pin is already showing;
     * a null listener makes clicks do nothing.
     */
    private OnPinClickListener listener;
    /**
     * Item of the currently bound pin, compared by buildTextPin to suppress a redundant rebuild.
     */
    private MMMessageItem pinMessage;
    /**
     * Used for every localized string and for the date formatting in buildMeetingPin.
     */
    private Context context;

    public PinMessageRenderer(Context context) {
        this.context = context;
    }

    /**
     * Shows the formatted voice duration with a voice icon and no icon background.
     */
    private SnackbarBuilder buildVoicePin(ViewGroup rootView,
                                          @NonNull final MMMessageItem item) {
        // A zero length would format to a meaningless duration, so the generic pin is shown
        // instead.
        if (item.voiceLength == 0) {
            return buildDefaultPin(rootView, item);
        }
        String str_duration = ChatColorUtils.formatVoiceDuration(item.voiceLength);
        return attachListeners(SnackbarBuilder.make(rootView,
                context.getString(R.string.zm_lbl_pin_message_voice_length_207988, str_duration),
                -2)
                .setMessageImageRes(R.drawable.zm_chatfrom_voice).setMessageImageBackground(null), item);
    }

    /**
     * Shows a code-snippet preview for a file message, backed by the live session message rather
     * than only the item.
     */
    private SnackbarBuilder buildFilePin(ViewGroup rootView,
                                         @NonNull final MMMessageItem item) {
        // Every lookup below must succeed: file info, messenger, session, message with a non-empty
        // local path at index 0, and a content result; any null or empty step falls back to the
        // generic pin.
        ZoomMessage.FileInfo fileInfo = item.getFileInfo(0);
        if (null == fileInfo) {
            return buildDefaultPin(rootView, item);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return buildDefaultPin(rootView, item);
        }
        String sessionId = item.sessionId;
        final ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return buildDefaultPin(rootView, item);
        }
        final ZoomMessage message = session.getMessageById(item.messageId);
        if (message == null || TextUtils.isEmpty(message.getLocalFilePath(0))) {
            return buildDefaultPin(rootView, item);
        }
        // Requests the message content in html form; the returned contents list decides the
        // snippet text.
        MessageContentHelper.MessageContentResult result = MessageContentHelper.getMessageContent(message, "html", 5);
        if (null == result) {
            return buildDefaultPin(rootView, item);
        }
        List<CharSequence> charSequences = result.getContents();
        String codes = "";
        // Only the first content entry is shown; when there are more, "..." is appended, so two
        // entries "a" and "b" give "a...". An empty or null list leaves the snippet empty.
        if (charSequences != null && charSequences.size() > 0) {
            codes = charSequences.get(0).toString();
            if (charSequences.size() > 1) {
                codes = ShareHelper.concat2Strings(codes, "...");
            }
        }
        String fileName = fileInfo.name;
        if (!TextUtils.isEmpty(fileName)) {
            // Keeps the part before the first dot as the title: "main.java" gives "main",
            // ".bashrc" gives an empty title, and a name of only dots splits to an empty array so
            // it stays unchanged.
            String[] names = fileName.split("\\.");
            if (names.length > 0) {
                fileName = names[0];
            }
        } else {
            fileName = "";
        }
        return attachListeners(SnackbarBuilder.make(rootView, "", -2).showCodeSnippet(fileName, codes), item);
    }

    /**
     * Generic fixed-text pin used whenever a specific layout cannot be built; it never returns
     * null.
     */
    private SnackbarBuilder buildDefaultPin(ViewGroup rootView,
                                            @NonNull final MMMessageItem item) {
        return attachListeners(SnackbarBuilder.make(rootView, context.getString(R.string.zm_lbl_default_pin_message_196619),
                -2), item);
    }

    /**
     * Shows the shared file's name with an icon chosen from that name's type.
     */
    private SnackbarBuilder buildShareInfoPin(ViewGroup rootView,
                                              @NonNull final MMMessageItem item) {
        IMProtos.FileIntegrationShareInfo shareInfo = item.fileIntegrationShareInfo;
        if (null == shareInfo) {
            return buildDefaultPin(rootView, item);
        }
        String fileName = shareInfo.getFileName();
        return attachListeners(SnackbarBuilder.make(rootView,
                fileName,
                -2)
                .setMessageImageRes(ZmMimeTypeUtils.getIconForFile(fileName))
                .setMessagePaddingAll(4), item);
    }

    /**
     * Shows a restriction notice with the restriction icon. If there is no file content manager,
     * no file ids, or no file passes the loop's checks, the text stays empty but the pin is still
     * shown.
     */
    private SnackbarBuilder buildRestrictedFilePin(ViewGroup rootView,
                                                   @NonNull final MMMessageItem item) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        String restrictedText = "";
        if (null != fileContentMgr && item.fileIds != null) {
            // the first file not reported as 7 decides which restriction notice is shown
            for (ZoomMessage.FileID fileID : item.fileIds) {
                MMZoomFile file = ChatColorUtils.getZoomFile(fileContentMgr, item.sessionId, item.messageId,
                        fileID.fileIndex, fileID.fileWebID);
                if (file == null) {
                    continue;
                }

                int allowDownload = PTApp.getInstance().isFileAllowDownloadInChat(file.getWebID());
                if (allowDownload == 7) {
                    continue;
                }
                // Any status other than 5 selects the first notice; exactly 5 selects the one
                // about another user.
                restrictedText = context.getString(allowDownload != 5
                        ? R.string.zm_mm_retriction_disable_file_311833
                        : R.string.zm_mm_retriction_other_user_disable_file_311833);
                break;
            }
        }

        SnackbarBuilder restrictedBuilder = SnackbarBuilder.make(rootView,
                restrictedText,
                -2);
        restrictedBuilder.setMessageImageRes(R.drawable.ic_restriction_disable);
        restrictedBuilder.setMessagePaddingAll(5);
        return attachListeners(restrictedBuilder, item);
    }

    /**
     * A missing or empty restricted file name falls back to the generic pin, since the notice text
     * needs the name.
     */
    private SnackbarBuilder buildTransferDisabledPin(ViewGroup rootView,
                                                     @NonNull final MMMessageItem item) {
        if (ZmStringUtils.isEmptyOrNull(item.restrictedFileName)) {
            return buildDefaultPin(rootView, item);
        }
        return attachListeners(SnackbarBuilder.make(rootView,
                context.getString(R.string.zm_msg_file_transfer_disabled_86061, item.restrictedFileName),
                -2), item);
    }

    /**
     * Shows the card title with a date line; the generic pin is used when the item has no card
     * info.
     */
    @NonNull
    private SnackbarBuilder buildMeetingPin(ViewGroup rootView,
                                            @NonNull final MMMessageItem item) {
        MMMessageItem.CardInfo cardInfo = item.getCardInfo();
        if (null == cardInfo) {
            return buildDefaultPin(rootView, item);
        }
        String titleStr = cardInfo.title;
        // A null title becomes empty so the builder always receives a string.
        if (titleStr == null) {
            titleStr = "";
        }

        String dateStr = ZmTimeUtils.formatStyleV1(context, cardInfo.time);
        // Same-day times get the localized "today" word and a space prefixed before the formatted
        // time, and the result is then wrapped in the pin description format.
        if (ZmTimeUtils.isToday(cardInfo.time)) {
            dateStr = context.getResources().getString(R.string.zm_today_85318) + " " + dateStr;
        }
        dateStr = context.getResources().getString(R.string.zm_lbl_meeting2chat_des_in_pin_283901, dateStr);
        return attachListeners(SnackbarBuilder.make(rootView, titleStr, -2).setDescription(dateStr), item);
    }

    /**
     * Replaces the body with a fixed call-status string for the types listed in the switch; other
     * call types that reach here keep their original body.
     */
    private SnackbarBuilder buildCallPin(ViewGroup rootView,
                                         @NonNull final MMMessageItem item) {
        CharSequence message = item.messageBody;
        // The null check runs before the switch, so a null body gives the generic pin even for
        // types that would have used a fixed string.
        if (message == null) {
            return buildDefaultPin(rootView, item);
        }
        switch (item.messageType) {
            case 21:
                message = context.getString(R.string.zm_mm_miss_call);
                break;
            case 22:
                message = context.getString(R.string.zm_mm_accepted_call_35364);
                break;
            case 43:
                message = context.getString(R.string.zm_mm_cancel_call_46218);
                break;
            case 23:
                message = context.getString(R.string.zm_mm_declined_call);
                break;
            case 40:
                message = context.getString(R.string.zm_mm_unknow_call_35364);
                break;
            default:
                break;
        }
        return attachListeners(SnackbarBuilder.make(rootView, message, -2), item);
    }

    /**
     * May return null, which tells showPin not to rebind; every other path returns a builder.
     */
    @Nullable
    private SnackbarBuilder buildTextPin(ViewGroup rootView,
                                         @NonNull final MMMessageItem item) {
        // A missing body or guid cannot be shown or compared, so the generic pin is used.
        if (item.messageBody == null || ZmStringUtils.isEmptyOrNull(item.messageGuid)) {
            return buildDefaultPin(rootView, item);
        }

        // An updated item with the same guid and body as the bound pin would show identical
        // content, so null is returned and the existing pin stays as it is. After reset,
        // pinMessage is null and the pin is built again.
        if (item.isUpdated) {
            MMMessageItem mmMessageItem = this.pinMessage;
            if (mmMessageItem != null
                    && item.messageGuid.equals(mmMessageItem.messageGuid)
                    && item.messageBody.equals(mmMessageItem.messageBody)) {

                return null;
            }
        }
        // Empty lines are stripped from the body to keep the banner compact.
        return attachListeners(SnackbarBuilder.make(rootView, ZmStringUtils.removeEmptyLines(item.messageBody.toString()),
                -2), item);
    }

    /**
     * Combines body text with a file or image preview for messages carrying several files. With no
     * content manager or no file ids it behaves as a plain text pin, including the possible null
     * result.
     */
    private SnackbarBuilder buildFileListPin(ViewGroup rootView,
                                             @NonNull final MMMessageItem item) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (null == fileContentMgr || ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
            return buildTextPin(rootView, item);
        }
        String fileName = null;
        String otherFileName = null;
        String imagePath = null;
        String filePath = null;
        // Scans all files. Image data (preview path, local path and name) is taken from types 5, 1
        // and 4 until a non-empty preview path is found, and the name of the first other file goes
        // to fileName. Files the manager cannot resolve are skipped.
        for (ZoomMessage.FileID fileID : item.fileIds) {
            ZoomFile file = fileContentMgr.getFileWithWebFileID(fileID.fileWebID);
            if (file == null) {
                continue;
            }
            int fileType = file.getFileType();
            if (fileType == 5
                    || fileType == 1
                    || fileType == 4) {
                if (ZmStringUtils.isEmptyOrNull(imagePath)) {
                    imagePath = file.getPicturePreviewPath();
                    filePath = file.getLocalPath();
                    otherFileName = file.getFileName();
                }
            } else if (ZmStringUtils.isEmptyOrNull(fileName)) {
                fileName = file.getFileName();
            }
        }
        // An empty body counts as no text, so the layout then uses the file name instead.
        boolean showText = item.messageBody != null && item.messageBody.length() != 0;
        boolean showImage = !ZmStringUtils.isEmptyOrNull(imagePath);
        boolean showFile = !ZmStringUtils.isEmptyOrNull(fileName);

        SnackbarBuilder builder = null;

        if (showText) {

            // Only type 60 is checked for download permission; every other type is treated as
            // showable.
            boolean canShowFile = item.messageType == 60 ? ChatColorUtils.canDownloadFiles(null, item) : true;

            // When files are blocked, the body is still shown, but with the restriction icon and
            // no file preview.
            if (!canShowFile) {
                SnackbarBuilder restrictedBuilder = SnackbarBuilder.make(rootView,
                        ZmStringUtils.removeEmptyLines(item.messageBody.toString()),
                        -2);
                restrictedBuilder.setMessageImageRes(R.drawable.ic_restriction_disable);
                restrictedBuilder.setMessagePaddingAll(5);
                return attachListeners(restrictedBuilder, item);
            }
            if (showImage) {
                builder = SnackbarBuilder.make(rootView,
                        ZmStringUtils.removeEmptyLines(item.messageBody.toString()),
                        -2);
                // The preview path is tried first and the local file second, and the type icon is
                // used only when neither is a valid image.
                if (DocumentOpener.isValidImageFile(imagePath)) {
                    builder.setMessageImage(new LocalImageSource(imagePath));
                } else if (DocumentOpener.isValidImageFile(filePath)) {
                    builder.setMessageImage(new LocalImageSource(filePath));
                } else {
                    builder.setMessageImageRes(ZmMimeTypeUtils.getIconForFile(otherFileName))
                            .setMessagePaddingAll(4);
                }
            } else {
                // Text with no image file uses the icon for the first non-image file's name.
                builder = SnackbarBuilder.make(rootView,
                        ZmStringUtils.removeEmptyLines(item.messageBody.toString()),
                        -2)
                        .setMessageImageRes(ZmMimeTypeUtils.getIconForFile(fileName))
                        .setMessagePaddingAll(4);
            }
        } else {

            boolean canShowFile = item.messageType == 60 ? ChatColorUtils.canDownloadFiles(null, item) : true;
            // With no body and blocked files, a restriction notice is shown in place of the body,
            // chosen by the same first-eligible-file rule as buildRestrictedFilePin.
            if (!canShowFile) {
                String restrictedText = "";

                if (item.fileIds != null) {
                    // the first file not reported as 7 decides which restriction notice is shown
                    for (ZoomMessage.FileID fileID : item.fileIds) {
                        MMZoomFile file = ChatColorUtils.getZoomFile(fileContentMgr,
                                item.sessionId, item.messageId,
                                fileID.fileIndex, fileID.fileWebID);
                        if (file == null) {
                            continue;
                        }

                        int allowDownload = PTApp.getInstance().isFileAllowDownloadInChat(file.getWebID());
                        if (allowDownload == 7) {
                            continue;
                        }
                        restrictedText = context.getString(allowDownload != 5
                                ? R.string.zm_mm_retriction_disable_file_311833
                                : R.string.zm_mm_retriction_other_user_disable_file_311833);
                        break;
                    }
                }

                SnackbarBuilder restrictedBuilder = SnackbarBuilder.make(rootView,
                        restrictedText,
                        -2);
                restrictedBuilder.setMessageImageRes(R.drawable.ic_restriction_disable);
                restrictedBuilder.setMessagePaddingAll(5);
                return attachListeners(restrictedBuilder, item);
            }
            // A non-image file name takes priority for the "and others" label even when an image
            // was also found.
            if (showFile) {
                builder = SnackbarBuilder.make(rootView,
                        context.getString(R.string.zm_mm_lbl_and_others_137127, fileName),
                        -2)
                        .setMessageImageRes(ZmMimeTypeUtils.getIconForFile(fileName))
                        .setMessagePaddingAll(4);
            } else {
                // With no non-image name, the label uses the image file's name and shows that
                // image when a valid one is found.
                builder = SnackbarBuilder.make(rootView,
                        context.getString(R.string.zm_mm_lbl_and_others_137127, otherFileName),
                        -2);
                if (DocumentOpener.isValidImageFile(imagePath)) {
                    builder.setMessageImage(new LocalImageSource(imagePath));
                } else if (DocumentOpener.isValidImageFile(filePath)) {
                    builder.setMessageImage(new LocalImageSource(filePath));
                } else {
                    builder.setMessageImageRes(ZmMimeTypeUtils.getIconForFile(otherFileName))
                            .setMessagePaddingAll(4);
                }
            }
        }
        // Every branch above assigns builder, so it is non-null here.
        return attachListeners(builder, item);
    }

    /**
     * Shows the first file's name, with a video thumbnail when one exists on disk and the type
     * icon otherwise.
     */
    private SnackbarBuilder buildFileInfoPin(ViewGroup rootView, @NonNull final MMMessageItem item) {
        ZoomMessage.FileInfo fileInfo = item.getFileInfo(0);
        if (null == fileInfo) {
            return buildDefaultPin(rootView, item);
        }
        String fileName = fileInfo.name;
        SnackbarBuilder builder = SnackbarBuilder.make(rootView,
                fileName,
                -2);
        // All three conditions are needed: the item is a video, a thumbnail path is set, and the
        // file actually exists; otherwise the type icon and padding are used.
        if (item.isVideo && !ZmStringUtils.isEmptyOrNull(item.videoThumbnailPath)
                && new File(item.videoThumbnailPath).exists()) {
            builder.setMessageImage(new LocalImageSource(item.videoThumbnailPath));
            // The video overlay is shown only alongside a real thumbnail.
            builder.setVideoIconVisible(true);
        } else {
            builder.setMessageImageRes(ZmMimeTypeUtils.getIconForFile(fileName));
            builder.setMessagePaddingAll(4);
        }

        return attachListeners(builder, item);
    }

    /**
     * Requires a non-null preview path, which may still be empty, and a non-empty file name;
     * otherwise the generic pin is used.
     */
    private SnackbarBuilder buildLinkPin(ViewGroup rootView,
                                         @NonNull final MMMessageItem item) {
        if (item.picturePreviewPath == null || ZmStringUtils.isEmptyOrNull(item.fileName)) {
            return buildDefaultPin(rootView, item);
        }
        SnackbarBuilder builder = SnackbarBuilder.make(rootView, item.fileName,
                -2);
        // The preview image is tried first, then the local file, then the icon for the file name's
        // type.
        if (DocumentOpener.isValidImageFile(item.picturePreviewPath)) {
            builder.setMessageImage(new LocalImageSource(item.picturePreviewPath));
        } else if (DocumentOpener.isValidImageFile(item.localFilePath)) {
            builder.setMessageImage(new LocalImageSource(item.localFilePath));
        } else {
            builder.setMessageImageRes(ZmMimeTypeUtils.getIconForFile(item.fileName))
                    .setMessagePaddingAll(4);
        }
        return attachListeners(builder, item);
    }

    /**
     * Delegates to the text layout, so it can also return null for an unchanged updated item.
     */
    private SnackbarBuilder buildFallbackPin(ViewGroup rootView,
                                             @NonNull final MMMessageItem item) {
        return buildTextPin(rootView, item);
    }

    /**
     * Fixed-text pin that uses no fields of the item beyond those needed by the click listeners.
     */
    private SnackbarBuilder buildThreadDeletedPin(ViewGroup rootView,
                                                  @NonNull final MMMessageItem item) {
        return attachListeners(SnackbarBuilder.make(rootView, context.getString(R.string.zm_lbl_thread_deleted_88133),
                -2), item);
    }

    /**
     * Fixed-text pin like buildThreadDeletedPin, with a different string.
     */
    private SnackbarBuilder buildThreadUnableShowPin(ViewGroup rootView,
                                                     @NonNull final MMMessageItem item) {
        return attachListeners(SnackbarBuilder.make(rootView, context.getString(R.string.zm_lbl_thread_unable_show_88133),
                -2), item);
    }

    /**
     * Entry point: maps the message type to one build method and binds the result. A null item
     * does nothing, and any unlisted type uses the generic pin.
     */
    public void showPin(ViewGroup rootView, MMMessageItem item) {
        if (item == null) {
            return;
        }
        SnackbarBuilder sb = null;
        switch (item.messageType) {
            case 0:
            case 1:
                sb = buildTextPin(rootView, item);
                break;
            case 4:
            case 5:
            case 27:
            case 28:
                sb = buildLinkPin(rootView, item);
                break;
            case 59:
            case 60:
                sb = buildFileListPin(rootView, item);
                break;
            case 66:
                sb = buildRestrictedFilePin(rootView, item);
                break;
            case 2:
            case 3:
            case 56:
            case 57:
                sb = buildVoicePin(rootView, item);
                break;
            case 21:
            case 22:
            case 23:
            case 40:
            case 43:
            case 44:
                sb = buildCallPin(rootView, item);
                break;
            case 48:
                sb = buildThreadDeletedPin(rootView, item);
                break;
            case 50:
                sb = buildThreadUnableShowPin(rootView, item);
                break;
            case 62:
            case 63:
                sb = buildMeetingPin(rootView, item);
                break;
            case 10:
            case 11:
                sb = buildFileInfoPin(rootView, item);
                break;
            case 45:
            case 46:
                sb = buildShareInfoPin(rootView, item);
                break;
            case 52:
                sb = buildTransferDisabledPin(rootView, item);
                break;
            case 37:
            case 38:
                sb = buildFilePin(rootView, item);
                break;
            case 34:
            case 35:
                sb = buildFallbackPin(rootView, item);
                break;
            default:
                sb = buildDefaultPin(rootView, item);
                break;
        }
        // Only the text path can give null; then nothing is rebound and the previously bound pin
        // stays showing.
        if (null != sb) {
            bindPin(sb, item);
        }
    }

    /**
     * Gives every built pin the same wiring. A tap on the action reports onPinClicked and a tap on
     * the root reports onPinLongClicked, both with the item captured here rather than the
     * currently bound one.
     */
    private SnackbarBuilder attachListeners(SnackbarBuilder builder, @NonNull final MMMessageItem item) {
        return builder.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPinClicked(item);
                }
            }
        }).setRootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPinLongClicked(item);
                }
            }
        }).setLayoutModeValue(0);
    }

    /**
     * Forgets the bound pin without dismissing it, so a later show or dismiss does nothing until
     * the next bind, and the next text pin is always rebuilt.
     */
    public void reset() {
        pinView = null;
        pinMessage = null;
    }


    /**
     * Replaces the remembered pin and item and shows it right away; the previous builder is not
     * dismissed here.
     */
    public void bindPin(@NonNull SnackbarBuilder pinView, @NonNull MMMessageItem pinMessage) {
        this.pinView = pinView;
        this.pinMessage = pinMessage;
        show();
    }

    /**
     * Does nothing when no pin is bound.
     */
    public void dismiss() {
        if (pinView != null) {
            pinView.dismiss();
        }
    }

    /**
     * Re-shows the remembered pin, for example after dismiss; does nothing when no pin is bound.
     */
    public void show() {
        if (pinView != null) {
            pinView.show();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click callbacks for pins already
     * shown.
     */
    public void setOnTopPinClickListener(OnPinClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives pin clicks; both methods get the item the pin was built from.
     */
    public interface OnPinClickListener {
        void onPinClicked(MMMessageItem item);

        void onPinLongClicked(@NonNull MMMessageItem mmMessageItem);
    }
}
