package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Responsible for defining interface hooks for JS Interface calls
 */
class WebJSHooks(
  val ui: WebInterface,
  val jsFunctions : WebJSFunctions
)
{
  companion object
  {
    const val JS_INTERFACE = "MBAndroid"
  }

  /**
   * Result of the web content's close confirmation.
   *
   * Call "MBAndroid.canCloseResult(true);" to proceed with closing
   * and call "MBAndroid.canCloseResult(false);" to cancel the close completely.
   *
   * @param flag If true the page is closed, otherwise the deferred back action is cleared
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun canCloseResult(flag: String)
  {
    Timber.d("JS Hook: canCloseResult($flag)")

    if (flag.toBoolean())
    {
      AppUtil.runOnUiThread { ui.onBackPressed() }
    }
    else
    {
      AppUtil.runOnUiThread { ui.clearDeferredBackAction() }
    }
  }

  /**
   * Remove the button from the top right corner of the screen.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun clearHeaderButton()
  {
    Timber.d("JS Hook: clearHeaderButton()")

    AppUtil.runOnUiThread {
      ui.primaryTitle.model.apply {
        removePrimaryRightItem()
        markDirty()
      }
    }
  }

  /**
   * Requests the contacts permission before reading the device contacts.
   *
   * @param filter The filter sent by the web content; it is only logged
   */
  @JavascriptInterface
  fun getContacts(filter: String)
  {
    Timber.d("JS Hook: getContacts($filter)")
    AppUtil.runOnUiThread {
      DevicePermissionHandler.handlePermission(
        { permission ->
          when (permission)
          {
            DevicePermissionHandler.Permission.CONTACTS,
            -> com.syrino.android.presenters.utils.PhoneContactsHandler.fetchContactMailList(com.syrino.android.contexts.MBApplication.getMainActivity(), { jsFunctions.getContactsSuccess(it) }, { jsFunctions.getContactsError(it.message ?: "") })

            else -> Timber.e("Got the ability to read contacts without any ask. What?")
          }
        }, DevicePermissionHandler.Permission.CONTACTS)
    }
  }

  /**
   * Handles an alert message from the interface.
   *
   * @param htmlMessage The html safe message
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun handleAlert(htmlMessage: String)
  {
    Timber.d("JS Hook: handleAlert($htmlMessage)")
    AppUtil.runOnUiThread {
      val message = MNString.fromString(HtmlUtil.stripInvalidHtml(htmlMessage))
      DialogUtil.showInfo(message) { jsFunctions.alertComplete() }
    }
  }

  /**
   * Handles a confirm dialog request from the interface.
   *
   * @param json The json representation of the dialog controls
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun handleConfirm(json: String)
  {
    Timber.d("JS Hook: handleConfirm($json)")
    deserializeInto<JSConfirmDialogData>(json).doIfValid { payload ->
      AppUtil.runOnUiThread { ConfirmDialogLambda(payload, this)() }
    }
  }

  /**
   * Handles a request to show a multi-item menu to the user
   *
   * @param json the json [JSMultiItemMenuData] that is required for deserialization
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun handleMultiItemMenu(json: String)
  {
    Timber.d("JS Hook: handleMultiItemMenu($json)")
    deserializeInto<JSMultiItemMenuData>(json).doIfValid { payload ->
      AppUtil.runOnUiThread { MultiItemMenuLambda(payload, this)() }
    }
  }

  /**
   * Lock/Unlocks the swipe views on the modal. Be careful leaving the lock on as it may leave
   * the user stuck!
   *
   * @param flag If true lock the swipe view
   */
  @JavascriptInterface
  fun lockPopup(flag: String)
  {
    Timber.d("JS Hook: lockPopup($flag)")

    AppUtil.runOnUiThread {
      ui.toggleSwipeLock(flag.toBoolean())
    }
  }

  /**
   * Opens the desired url in the default browser.
   *
   * @param url The url to load
   */
  @JavascriptInterface
  fun openInBrowser(url: String)
  {
    Timber.d("JS Hook: openInBrowser($url)")

    AppUtil.runOnUiThread {
      AppUtil.launchBrowser(url)
    }
  }

  /**
   * Requests the app to end its loading spinner.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun requestFinish()
  {
    Timber.d("JS Hook: requestFinish()")

    AppUtil.runOnUiThread {
      ui.primaryTitle.model.togglePrimaryLeftBusy(false)
    }
  }

  /**
   * Requests the app to start its loading spinner.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun requestStart()
  {
    Timber.d("JS Hook: requestStart()")

    AppUtil.runOnUiThread {
      ui.primaryTitle.model.togglePrimaryLeftBusy(true)
    }
  }

  /** Returns payload from interface */
  @JavascriptInterface
  fun returnToApp(json: String)
  {
    Timber.d("JS Hook: returnToApp($json)")

    deserializeInto<JSReturnToAppData>(json)?.also {
      AppUtil.runOnUiThread {
        when
        {
          it.isEmpty ->
          {
            Timber.d("Navigating Back...")
            ui.onBackPressed()
          }
          it.isLink() ->
          {
            Timber.d("Navigating Forward with Deep Link...")
            ui.exitForward(it.asLink())
          }
          it.isData() ->
          {
            Timber.d("Navigating Back with Result Payload...")
            ui.exitBack(it.asDataJson())
          }
          else ->
          {
            Timber.w("Unknown Return To App Directive. Navigating Back...")
            ui.onBackPressed()
          }
        }
      }
    }
  }

  /**
   * Copies a string to the users clipboard.
   *
   * @param text The string to put on the clipboard
   */
  @JavascriptInterface
  fun setClipboardText(text: String)
  {
    Timber.d("JS Hook: setClipboardText($text)")

    AppUtil.runOnUiThread {
      AppUtil.setClipboardText(text)
    }
  }

  /**
   * Handles showing a toast from the interface.
   *
   * @param json The json representation of the toast controls
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun showToast(json: String)
  {
    Timber.d("JS Hook: showToast($json)")
    deserializeInto<JSToastData>(json).doIfValid { payload ->
      AppUtil.runOnUiThread { ShowToastLambda(payload)() }
    }
  }

  /**
   * Invokes the devices share-sheet for a link
   *
   * @param link the link to share
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun triggerShareSheet(link: String)
  {
    Timber.d("JS Hook: triggerShareSheet($link)")
    ExternalServiceHelper.share(FragmentNavigator.getCurrentFragment(), link)
  }

  /**
   * Adds a button to the top right corner of the screen.
   *
   * @param json - The json string containing the payload for the title model
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun updateHeaderButton(json: String)
  {
    Timber.d("JS Hook: updateHeaderButton($json)")
    deserializeInto<JSHeaderButtonData>(json).doIfValid { payload ->
      AppUtil.runOnUiThread { HeaderButtonLambda(this, payload)() }
    }
  }

  /**
   * Updates the header theme based on the json payload
   *
   * @param json json data for the theme
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun updateHeaderTheme(json : String)
  {
    Timber.d("JS Hook: updateHeaderTheme($json)")
    deserializeInto<JSHeaderThemeData>(json).doIfValid { payload ->
      AppUtil.runOnUiThread { HeaderThemeLambda(this, payload)() }
    }
  }

  /**
   * Updates the secondary header text and toggles visibility of the secondary header.
   *
   * @param text Title to update it to. Send a blank string if you want to hide the title.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  fun updateSecondaryHeaderText(text: String)
  {
    Timber.d("JS Hook: updateSecondaryHeaderText($text)")

    AppUtil.runOnUiThread {
      ui.secondaryTitle.model.apply {
        when
        {
          text.isNotBlank() ->
          {
            setTitle(text)
            show()
          }
          else ->
          {
            gone()
          }
        }
        markDirty()
      }
    }
  }

  /**
   * Changes the title in the header.
   *
   * @param text The title you want to set.
   */
  @JavascriptInterface
  fun updateTitle(text: String)
  {
    Timber.d("JS Hook: updateTitle($text)")

    AppUtil.runOnUiThread {
      ui.primaryTitle.model.apply {
        setTitle(text)
        markDirty()
      }
    }
  }

}
