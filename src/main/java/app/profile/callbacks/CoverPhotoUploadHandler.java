/*
 * Handles a picked local file for the cover photo dialog by first showing a dark loading dialog.
 * It then accepts only an image with a URI whose size passes the upload check, and hands that one
 * to the async bitmap loader. A single DialogTask built on the dialog goes down every path: it
 * runs at once when the file is rejected, and is handed to the load callback otherwise.
 */
package app.profile.callbacks;

import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.media.AssetHandler;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.profile.screens.CoverPhotoDialog;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.DialogUtil;

import app.callbacks3.DispatchActionConsumer;
import dialogtasks.DialogTask;
import app.media.types.FileTypeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoverPhotoUploadHandler implements Function1 {
   public final CoverPhotoDialog dialog;

   @Override
   public final Object invoke(Object o) {
      MBDialog dialog = this.dialog;
      // The argument must be a LocalFileInfo; any other type throws ClassCastException.
      LocalFileInfo info = (LocalFileInfo) o;
      int defaultArg = CoverPhotoDialog.DEFAULT_VALUE;
      DialogTask finishTask = new DialogTask(dialog, 10);
      // Shown before any check, so even a file that is rejected at once passes through the loading
      // state.
      LoadingDialog.showDark();
      if (FileTypeUtils.isImage(info) && info.getUri() != null) {
         // Reject files above the allowed upload size before loading them
         if (!AssetHandler.isValidFileSize(UriKt.targetFileSize(info.getUri(),
                 dialog.getViewContext().getContentResolver()))) {
            DialogUtil.showError(CommandError.fileSizeExceeded());
            finishTask.run();
         } else {
            AppUtil.loadLocalBitmapAsync(dialog, info.getUri().toString(), (com.syrino.android.app.callbacks.MNConsumer) new DispatchActionConsumer(finishTask, 3));
         }
      } else {
         // A non-image file, or one without a URI, ends here with no error shown.
         finishTask.run();
      }
      // A Kotlin Function1 must return a value, and Unit stands for none.
      return Unit.INSTANCE;
   }

   public CoverPhotoUploadHandler(CoverPhotoDialog dialog) {
      this.dialog = dialog;
   }
}
