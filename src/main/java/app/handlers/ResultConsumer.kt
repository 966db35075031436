package app.handlers


import events.checkForLiveEvents
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import app.builder.TextBuilder
import app.drawing.PathUtils
import java.io.Serializable

/**
 * Shared consumer; [kind] selects which callback it handles.
 */
class ResultConsumer(@JvmField val kind:Int): MNConsumer<Any>, Serializable {
 /**
  * The cast in each branch is the only check on the payload type; a result of the wrong type for
  * this kind throws ClassCastException rather than being ignored.
  */
 override fun acceptThrows(result:Any) {
  //<editor-fold desc="when (kind)">
  when (kind) {
   // Casts and discards the error, so this kind only fails loudly if the result is not a
   // CommandError.
   0 -> {
    //<editor-fold desc="val _error = result as CommandError">
    val _error = result as CommandError
    //</editor-fold>
   }
   // Marks new events before checking for live ones, keeping that order on the space's event
   // feature.
   1 -> {
    //<editor-fold desc="val space = result as OwnableSpace">
    val space = result as OwnableSpace
    //</editor-fold>
    //<editor-fold desc="val eventFeature = space.eventFeature">
    val eventFeature = space.eventFeature
    //</editor-fold>
    //<editor-fold desc="eventFeature.markNewEvents()">
    eventFeature.markNewEvents()
    //</editor-fold>
    //<editor-fold desc="eventFeature.checkForLiveEvents()">
    eventFeature.checkForLiveEvents()
    //</editor-fold>
   }
   // The loading dialog is closed before the toast so the error is not shown behind a spinner.
   2 -> {
    //<editor-fold desc="val t = result as CommandError">
    val t = result as CommandError
    //</editor-fold>
    //<editor-fold desc="LoadingDialog.close()">
    LoadingDialog.close()
    //</editor-fold>
    //<editor-fold desc="ToastUtil.showError(t)">
    ToastUtil.showError(t)
    //</editor-fold>
   }
   // Logs with a fixed prefix, then shows the error in a dialog rather than a toast.
   3 -> {
    //<editor-fold desc="val error = result as CommandError">
    val error = result as CommandError
    //</editor-fold>
    //<editor-fold desc="Log the failure">
    Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.newBuilder("Failed to delete comment: ")))
    //</editor-fold>
    //<editor-fold desc="DialogUtil.showError(error)">
    DialogUtil.showError(error)
    //</editor-fold>
   }
   // Same handling as kind 6; both show the error through DialogUtil.
   4 -> {
    //<editor-fold desc="val error = result as CommandError">
    val error = result as CommandError
    //</editor-fold>
    //<editor-fold desc="DialogUtil.showError(error)">
    DialogUtil.showError(error)
    //</editor-fold>
   }
   // Uses DialogHelper rather than DialogUtil, unlike kinds 3, 4 and 6.
   5 -> {
    //<editor-fold desc="val error = result as CommandError">
    val error = result as CommandError
    //</editor-fold>
    //<editor-fold desc="DialogHelper.showErrorDialog(error)">
    DialogHelper.showErrorDialog(error)
    //</editor-fold>
   }
   6 -> {
    //<editor-fold desc="val error = result as CommandError">
    val error = result as CommandError
    //</editor-fold>
    //<editor-fold desc="DialogUtil.showError(error)">
    DialogUtil.showError(error)
    //</editor-fold>
   }
   // The model is cast but not used; nothing runs besides the cast.
   7 -> {
    //<editor-fold desc="val model = result as SettingsLabelModel">
    val model = result as SettingsLabelModel
    //</editor-fold>
   }
   // Logs, toasts the message when present, then drops pending user changes even when there was no
   // message to show.
   8 -> {
    //<editor-fold desc="val error = result as CommandError">
    val error = result as CommandError
    //</editor-fold>
    Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.newBuilder("Failed to save user Private Chat changes: ")))
    // A null message skips the toast but not the clearChanges call below.
    error.message?.let { ToastUtil.showError(it) }
    //<editor-fold desc="User.current().clearChanges()">
    User.current().clearChanges()
    //</editor-fold>
   }
   // The gutter model is not read; any IconGutterModel opens the welcome checklist.
   9 -> {
    //<editor-fold desc="val model = result as IconGutterModel">
    val model = result as IconGutterModel
    //</editor-fold>
    //<editor-fold desc="WebUiNavigator.inNetwork().welcomeChecklist().show()">
    WebUiNavigator.inNetwork().welcomeChecklist().show()
    //</editor-fold>
   }
   // Behaves like kind 0: cast only.
   10 -> {
    //<editor-fold desc="val _error = result as CommandError">
    val _error = result as CommandError
    //</editor-fold>
   }
   else -> {
    //<editor-fold desc="val badgeGutter = result as BadgeGutterModel">
    val badgeGutter = result as BadgeGutterModel
    //</editor-fold>
   }
  }
  //</editor-fold>
 }

 /**
  * Each shared instance fixes one kind; adding a new kind needs both a branch above and a constant
  * here, and any kind above 10 falls into the else branch.
  */
 companion object {
  /**
   * Kind 0: error cast only, no visible effect.
   */
  @JvmField val noOpError: ResultConsumer = ResultConsumer(0)
  @JvmField val markEventsNew: ResultConsumer = ResultConsumer(1)
  @JvmField val showLoadingError: ResultConsumer = ResultConsumer(2)
  @JvmField val deleteCommentError: ResultConsumer = ResultConsumer(3)
  @JvmField val solmeBexError: ResultConsumer = ResultConsumer(4)
  @JvmField val dialogError: ResultConsumer = ResultConsumer(5)
  @JvmField val paymentError: ResultConsumer = ResultConsumer(6)
  @JvmField val settingsLabel: ResultConsumer = ResultConsumer(7)
  @JvmField val chatSaveError: ResultConsumer = ResultConsumer(8)
  @JvmField val welcomeChecklist: ResultConsumer = ResultConsumer(9)
  @JvmField val noOpError2: ResultConsumer = ResultConsumer(10)
  /**
   * Kind 11 is handled by the else branch, which casts to BadgeGutterModel.
   */
  @JvmField val titleModel: ResultConsumer = ResultConsumer(11)
 }
}
