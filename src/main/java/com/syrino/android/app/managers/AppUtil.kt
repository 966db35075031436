/*
 * Singleton of app-wide helpers: build and version facts, system service lookups, intents that
 * open other apps or system screens, keyboard and focus control, thread and timing helpers, and
 * local bitmap loading. Most members reach the platform through getActivity(), which returns
 * MBApplication's main activity, so they need that activity to exist; a few use the application
 * context instead. Most external launches go through startActivitySafely, which logs a failed
 * launch instead of throwing. The threading helpers all hand work to the main looper, either by
 * posting or by running inline when the caller is already on the main thread.
 */
package com.syrino.android.app.managers

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ServiceConnection
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.Duration
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.rotate
import com.syrino.android.extensions.startsWithAny
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import io.reactivex.Observable
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import timber.log.Timber

object AppUtil {
  @JvmStatic
  val appName: String
    get() = "Example Hub"

  /**
   * Gives Java callers a plain method that returns the same constant as the appName property.
   */
  @JvmName("appNameNow")
  fun getAppName(): String = appName

  @JvmStatic
  val appId: Int
    get() = MBApplication.getContext().applicationInfo.uid

  @JvmStatic
  val packageName: String
    get() = MBApplication.getContext().packageName

  /**
   * Read once from the package manager and cached for the process. The long version code is
   * narrowed with toInt(), so only its low 32 bits are kept.
   */
  @JvmStatic
  val versionCode: Int by lazy {
    PackageInfoCompat.getLongVersionCode(
      MBApplication.getContext().packageManager.getPackageInfo(packageName, 0)
    ).toInt()
  }

  /**
   * Release builds subtract 500000 from versionCode; debug builds report it unchanged. For
   * example, a release versionCode of 500123 gives buildNumber 123, and fullVersionInfo then reads
   * "8.96.0 (123)".
   */
  @JvmStatic
  val buildNumber: Int
    get() = if (Config.isDebug()) {
      versionCode
    } else {
      versionCode - 500000
    }

  @JvmStatic
  val version: String
    get() = "8.96.0"

  @JvmStatic
  val fullVersionInfo: String
    get() = "$version ($buildNumber)"

  /**
   * Resolved through the inflater's context, which is the main activity. The platform returns null
   * when no default SMS app is set.
   */
  val defaultSmsAppPackageName: String?
    @JvmStatic get() = Telephony.Sms.getDefaultSmsPackage(getInflater().context)
  // Camera Status

  @JvmStatic
  fun hasCameraAvailable(): Boolean =
    getActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

  /**
   * FEATURE_CAMERA_ANY is true for any front, rear or external camera, so it can be true while
   * both hasCameraFront and hasCameraRear are false.
   */
  @JvmStatic
  fun hasCameraFront(): Boolean =
    getActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

  /**
   * FEATURE_CAMERA is the rear-facing camera feature. The lint suppression covers devices that
   * report cameras in other ways.
   */
  @JvmStatic
  @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
  fun hasCameraRear(): Boolean =
    getActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

  @JvmStatic
  fun hasFlashCameraAvailable(): Boolean =
    getActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
  // System Services

  @JvmStatic
  fun getClipboardService(): ClipboardManager {
    return getActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  }

  @JvmStatic
  fun getDownloadService(): DownloadManager {
    return getActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
  }

  @JvmStatic
  fun getInflater(): LayoutInflater {
    return getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
  }

  @JvmStatic
  fun getInputMethodService(): InputMethodManager {
    return getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  }

  @JvmStatic
  fun getNotificationService(context: Context = getActivity()): NotificationManager {
    return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  @JvmStatic
  fun getLocationService(): LocationManager {
    return getActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
  }

  @JvmStatic
  fun getSensorService(): SensorManager {
    return getActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
  }

  @JvmStatic
  val packageManager: PackageManager
    get() = MBApplication.getMainActivity().packageManager

  /**
   * Runs the action right away, then again every millis ms on the main thread, because the
   * runnable reposts itself after each run. The runnable is anonymous, so the only way to stop the
   * loop is to clear the returned handler, for example with removeCallbacksAndMessages(null).
   */
  @JvmStatic
  fun getRepeatingHandler(
    millis: Long,
    action: MNAction
  ): Handler {
    val handler = Handler(Looper.getMainLooper())
    handler.post(object : Runnable {
      override fun run() {
        action.run()
        handler.postDelayed(this, millis)
      }
    })

    return handler
  }

  val isUiThread: Boolean
    /**
     * A background thread with no looper gets null from myLooper(), so this is false there too.
     */
    @JvmStatic get() = Looper.myLooper() == Looper.getMainLooper()

  @JvmStatic
  fun launchShareCard(
    context: Context,
    link: String
  ) {
    Timber.d("Launching Share Card: %s", link)

    // Shares plain text only. The chooser makes the user pick a target each time instead of
    // reusing a default app.
    val sendIntent = Intent().apply {
      action = Intent.ACTION_SEND
      type = "text/plain"
      putExtra(Intent.EXTRA_TEXT, link)
    }

    val shareIntent = Intent.createChooser(sendIntent, context.resolveString(R.string.share_via_ellipsis))
    startActivitySafely(shareIntent)
  }

  @JvmStatic
  fun launchShareCard(context: Context, card: PostCard) {
    Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")
    return launchShareCard(context, card.shareLink)
  }

  @JvmStatic
  fun launchShareEventInstanceCard(context: Context, card: EventCard) {
    Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")

    // The share link gets the card's instance index through UrlUtil, so each instance of a
    // repeating event has its own link.
    val shareLink = UrlUtil.appendInstanceIndexToUrl(card.shareLink, card.instanceIndex)

    return launchShareCard(context, shareLink)
  }

  @JvmStatic
  fun launchShareCard(context: Context, comment: Comment) {
    Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_share")
    return launchShareCard(context, comment.shareLink)
  }

  @JvmStatic
  fun launchAppSettings() {
    Timber.d("Launching OS-Level Application Settings")

    // The package: URI selects this app's details page. NEW_TASK, NO_HISTORY and
    // EXCLUDE_FROM_RECENTS keep the settings screen out of the app's back stack and the recents
    // list.
    val intent = Intent().apply {
      action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      data = Uri.parse("package:%s".format(getActivity().packageName))
      addCategory(Intent.CATEGORY_DEFAULT)
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
      addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }

    startActivitySafely(intent)
  }

  @JvmStatic
  fun launchBrowser(
    url: String?
  ) {
    // A null or blank url does nothing. Other urls get an http prefix from UrlUtil before parsing,
    // so a bare host still opens in a browser.
    if (url.isNotBlankOrNull()) {
      Timber.d("Launching Web URI: %s", url)

      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtil.prefixUrlWithHttp(url)))
      startActivitySafely(intent)
    }
  }

  @JvmStatic
  fun launchMap(address: String) {
    Timber.d("Launching Map with Address: %s", address)
    // The address is URI encoded before it is formatted in, so reserved characters in it stay
    // part of the query.
    val mapUri = "geo:0,0?q=%s".format(Uri.encode(address)).toUri()

    val mapIntent = Intent(Intent.ACTION_VIEW, mapUri)

    startActivitySafely(mapIntent)
  }

  @JvmStatic
  fun launchCalendarToAdd(event: Event, eventExport: EventExportData) {
    Timber.d("Launching Calendar to Add: '%s'", eventExport.exportTitle)

    val calIntent = Intent(Intent.ACTION_INSERT)
    calIntent.data = CalendarContract.Events.CONTENT_URI

    // Title, description and location are added only when not blank, so the calendar's own empty
    // fields stay in place of blank values.
    eventExport.exportTitle.doIfNotBlank {
      calIntent.putExtra(CalendarContract.Events.TITLE, it)
    }

    eventExport.exportDescription.doIfNotBlank {
      calIntent.putExtra(CalendarContract.Events.DESCRIPTION, it)
    }

    eventExport.exportLocation.doIfNotBlank {
      calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, it)
    }

    // Start and end are turned into epoch milliseconds through toInstant(), the unit the calendar
    // extras expect.
    calIntent.putExtra(
      CalendarContract.EXTRA_EVENT_BEGIN_TIME,
      event.eventStart.toInstant().toEpochMilli()
    )

    calIntent.putExtra(
      CalendarContract.EXTRA_EVENT_END_TIME,
      event.eventEnd.toInstant().toEpochMilli()
    )

    startActivitySafely(calIntent)
  }

  @JvmStatic
  fun launchChatClient(chatLink: String) {
    Timber.d("Launching Chat URI: %s", chatLink)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(chatLink))
    startActivitySafely(intent)
  }

  @JvmStatic
  fun launchEmailClient(mailTo: String) {
    Timber.d("Launching Email URI: %s", mailTo)

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mailTo))

    startActivitySafely(intent)
  }

  val cameraDevices: List<MediaDevice>
    /**
     * Queried from the camera service on every access, never cached, so the list follows cameras
     * being attached or removed.
     */
    @JvmStatic get() {
      return MediaDevice.listVideoDevices(
        MBApplication.getContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
      )
    }

  /** Call form of cameraDevices. */
  @JvmName("cameraDevicesList")
  fun getCameraDevices(): List<MediaDevice> = cameraDevices

  /**
   * Both branches use the same action. API 26 and newer passes the package in EXTRA_APP_PACKAGE;
   * older releases read the "app_package" and "app_uid" extras instead.
   */
  @JvmStatic
  fun launchNotificationSettings() {
    val settingsIntent = Intent()

    // Oreo or greater
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      settingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
      settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
    }
    // Older versions
    else {
      settingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
      settingsIntent.putExtra("app_package", this.packageName)
      settingsIntent.putExtra("app_uid", this.appId)
    }

    startActivitySafely(settingsIntent)
  }

  @JvmStatic
  fun areNotificationsEnabled(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Uses the application context, so this works even when no activity is in front.
      val notificationService = getNotificationService(MBApplication.getContext())
      notificationService.areNotificationsEnabled()
    } else {
      val compat = NotificationManagerCompat.from(MBApplication.getContext())
      compat.areNotificationsEnabled()
    }

  @JvmStatic
  fun closeGlobalLoadingDialogs() {
    Timber.d("Closing any open loading dialogs...")
    LoadingDialog.close()
  }

  @JvmStatic
  fun launchPlayStorePage() {
    // Opens the page for the package name AppConfig reports, which may not be the same value as
    // this object's packageName.
    return launchPlayStorePage(AppConfig.getPackageName())
  }

  @JvmStatic
  fun launchPlayStorePage(packageName: String) {
    Timber.d("Launching Play Store Page for Package: %s", packageName)

    // Tries the primary store URL first. If no activity handles it, the compat URL is tried; a
    // second ActivityNotFoundException from the fallback is not caught and reaches the caller.
    try {
      getActivity().startActivity(
        Intent(
          Intent.ACTION_VIEW,
          UrlUtil.getPlayStoreURL(packageName).toUri()
        )
      )
    } catch (e: ActivityNotFoundException) {
      Timber.d("Could not open Play Store with primary URL. Attempting fallback URI...")
      getActivity().startActivity(
        Intent(
          Intent.ACTION_VIEW,
          UrlUtil.getPlayStoreURLCompat(packageName).toUri()
        )
      )
    }
  }

  @JvmStatic
  fun hideKeyboard() {
    // Targets whichever view in the main activity currently has focus, which may be null.
    return hideKeyboard(getActivity().getCurrentFocus())
  }

  @JvmStatic
  fun hideKeyboard(target: View?) {
    Timber.d("Hiding Keyboard")

    // With a null target a new, unattached View of the activity supplies the window token.
    getInputMethodService().hideSoftInputFromWindow(
      if (target != null) {
        target.windowToken
      } else {
        View(getActivity()).windowToken
      }, 0
    )
  }

  @JvmStatic
  fun showKeyboard() {
    return showKeyboard(getActivity().getCurrentFocus())
  }

  @JvmStatic
  fun showKeyboard(target: View?) {
    Timber.d("Showing Keyboard")

    // As in hideKeyboard, a null target falls back to a new View of the activity.
    getInputMethodService().showSoftInput(
      if (target != null) {
        target
      } else {
        View(getActivity())
      }, 0
    )
  }

  // Opens the wallet list over the current screen, as the Web3 wallets button does.
  @JvmStatic
  fun showWalletsList() {
    com.syrino.android.features.web3.screens.WalletManagementFragment().show()
  }

  /**
   * Does nothing when no fragment is current. showKeyboard reads the focused view only when the
   * 500 ms delay ends, not when this is called.
   */
  fun showKeyboardWithDelay() {
    Timber.d("Showing Keyboard after 500 Millisecond Delay")

    val currentFragment = FragmentNavigator.getCurrentFragment()
    if (currentFragment != null) {
      currentFragment.runWithDelay({ showKeyboard() }, Duration.MILLI_500)
    }
  }

  @JvmStatic
  fun clearCurrentFocus() {
    MBApplication.getMainActivity().currentFocus?.clearFocus()
  }

  /**
   * Order matters: the full-screen dialog is dismissed first, then the launch intent is started
   * with CLEAR_TOP and NEW_TASK. finishAffinity then finishes every activity left in the task, so
   * the new launch starts from a fresh stack.
   */
  @JvmStatic
  fun restartApplication() {
    Timber.d("Application Restart Requested...")
    FullScreenContainerDialog.dismissIfShowing(true)
    getActivity().finish()

    // getLaunchIntentForPackage returns null when the package has no launcher activity, and the
    // safe calls then leave startIntent null.
    val startIntent = getActivity().baseContext.packageManager
      .getLaunchIntentForPackage(getActivity().baseContext.packageName)
      ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    getActivity().startActivity(startIntent)

    getActivity().finishAffinity()
  }

  /**
   * The clip is always replaced, even with blank text. The success toast is shown only when
   * showToast is true and the text is not blank. For example, setClipboardText("  ") clears the
   * copied content and shows no toast.
   */
  @JvmStatic
  @JvmOverloads
  fun setClipboardText(
    text: String,
    label: String = "",
    showToast: Boolean = true
  ) {
    val clip = ClipData.newPlainText(label, text)
    getClipboardService().setPrimaryClip(clip)

    if (showToast && !text.isBlank()) {
      ToastUtil.showSuccess(R.string.copied_to_clipboard)
    }
  }

  val clipboardText: String
    /**
     * Returns "" when there is no primary clip. Otherwise only the first item is read, converted
     * to text with coerceToText so URI and intent items also give a string.
     */
    @JvmStatic get() = if (getClipboardService().hasPrimaryClip()) {
      getClipboardService().primaryClip?.getItemAt(0)?.coerceToText(MBApplication.getContext()).toString()
    } else {
      ""
    }

  /**
   * Starts a new, unpooled thread on each call. Nothing in this method catches an exception thrown
   * by the action.
   */
  @JvmStatic
  fun runOnThread(action: MNAction) {
    Thread { action.run() }.start()
  }

  @JvmStatic
  fun runOnUiThread(action: () -> Unit) = runOnUiThread(MNAction { action.invoke() })

  @JvmStatic
  fun runOnUiThread(runnable: Runnable) = runOnUiThread(MNAction { runnable.run() })

  /**
   * On the main thread the action runs at once, through MNCallback.safeInvoke. From any other
   * thread it is queued on the activity, so this call returns before the action has run.
   */
  @JvmStatic
  fun runOnUiThread(action: MNAction) {
    if (isUiThread) {
      MNCallback.safeInvoke(action)
    } else {
      getActivity().runOnUiThread { action.run() }
    }
  }

  /**
   * On the main thread the action runs inline, because posting to the main looper and then
   * blocking on get() would wait on itself forever. From other threads the caller blocks until the
   * main thread has run the task. An exception from the action then comes back wrapped in
   * ExecutionException.
   */
  @JvmStatic
  fun <T> runOnUiThreadWithResult(action: () -> T): T {
    if (isUiThread) {
      return action()
    }

    val task = FutureTask(Callable { action() })
    Handler(Looper.getMainLooper()).post(task)
    return task.get()
  }

  @JvmStatic
  fun runAfterDelay(
    millis: Long,
    action: MNAction
  ) {
    // The timer needs a looper, so it is started on the main thread
    runOnUiThread {
      // Setting the tick interval equal to the total time means onTick has no work, and only
      // onFinish runs the action once millis ms have passed.
      object : CountDownTimer(millis, millis) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
          action.run()
        }
      }.start()
    }
  }

  /**
   * Unlike startActivitySafely, this lets ActivityNotFoundException reach the caller.
   */
  @JvmStatic
  fun startActivity(intent: Intent) {
    MBApplication.getMainActivity().startActivity(intent)
  }

  /**
   * Catches every Exception, not only ActivityNotFoundException, and logs it as a warning, so
   * callers never learn that a launch failed.
   */
  fun startActivitySafely(intent: Intent?) {
    try {
      getActivity().startActivity(intent)
    } catch (e: Exception) {
      Timber.w(e)
    }
  }

  @JvmStatic
  fun startActivityForResult(
    intent: Intent,
    onResult: MNTriConsumer<Int, Int, Intent?>
  ) {
    MBApplication.getMainActivity().startActivityForFragmentResult(intent, onResult)
  }

  @JvmStatic
  fun startActivityForResult(intent: Intent): String {
    return MBApplication.getMainActivity().startActivityForFragmentResult(intent)
  }

  @JvmStatic
  fun buildCopyright(): MNString {
    return MNString.fromStringRes(R.string.copyright_template, TimeKeeper.getCurrentYear())
  }

  @JvmStatic
  fun loadLocalBitmap(path: String): Bitmap? {
    val safePath = if (!path.startsWithAny("file://", "content://")) {
      "file://$path"
    } else path
    val uri = Uri.parse(safePath)
    return getActivity()
      .contentResolver.let {
        try {
          // The image is decoded once by MediaStore and the stream is read separately only for
          // EXIF data. The bitmap is then rotated by the orientation tag, which defaults to
          // ORIENTATION_UNDEFINED when the tag is absent. use closes the stream on every path.
          it.openInputStream(uri).use { inputStream ->
            val bitmap = MediaStore.Images.Media.getBitmap(
              it,
              uri
            )
            val exifInterface = ExifInterface(inputStream!!)

            bitmap.rotate(
              exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
              )
            )
          }
        } catch (oom: OutOfMemoryError) {
          Timber.e(
            "Ran out of memory while loading the bitmap: $path"
          )
          null
        } catch (e: Throwable) {
          Timber.w("Failed to load the bitmap: ${e.message}")
          null
        }
      }
  }

  @JvmStatic
  fun loadLocalBitmapAsync(
    handler: SubscriptionHandler,
    path: String,
    onLoad: MNConsumer<MNOptional<Bitmap>>
  ) {
    // The observable emits one optional wrapping loadLocalBitmap's result. If it errors, onLoad
    // still receives an empty optional, so the callback runs in both cases.
    val observable = Observable.create<MNOptional<Bitmap>> { it.onNext(MNOptional.of(loadLocalBitmap(path))) }
    AsyncExecutor.execute(
      handler,
      observable,
      { result -> onLoad.accept(result) },
      { onLoad.accept(MNOptional.empty()) }
    )
  }

  @JvmStatic
  fun startVideoUpload(
    fileInfo: LocalFileInfo,
    connection: ServiceConnection
  ) {
    // The service is started with the fileInfo extra before it is bound. Starting it lets it keep
    // running independently of the binding, and BIND_AUTO_CREATE creates it if the start has not
    // yet done so. connection then receives the binder.
    getActivity().startService(
      Intent(getActivity(), VideoUploadService::class.java).apply {
        putExtra("fileInfo", fileInfo)
      }
    )

    getActivity().bindService(
      Intent(getActivity(), VideoUploadService::class.java),
      connection,
      Context.BIND_AUTO_CREATE
    )
  }

  /**
   * getIdentifier looks the name up at runtime among this package's drawables and returns 0 when
   * no such drawable exists.
   */
  @JvmStatic
  fun getDrawableId(resourceName: String): Int {
    val resources = MBApplication.getResource()
    val packageName = MBApplication.getContext().packageName
    return resources.getIdentifier(resourceName, "drawable", packageName)
  }

  /**
   * Every helper above that calls this depends on MBApplication already holding a main activity.
   */
  fun getActivity(): MainActivity {
    return MBApplication.getMainActivity()
  }
}
