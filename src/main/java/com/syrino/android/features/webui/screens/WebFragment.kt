/*
 * Hosts a WebView that shows the page described by a serialized WebPayload, wrapped in two title
 * components and a body container. Setup reads the payload, styles the titles and configures the
 * WebView, then loads the URL, first fetching an access token if the payload requires
 * authentication. Back requests are first offered to the page through jsFunctions. When exitBack
 * or exitForward runs, it posts or cancels the caller's pending result and sets exiting, so the
 * next onBack lets navigation through, optionally after refreshing user and space data. File
 * choosers started for the page are tracked by request code, and their results go to the stored
 * ValueCallback.
 */
package com.syrino.android.features.webui.screens

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.stringFor
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.features.webui.WebChrome
import com.syrino.android.features.webui.WebInterface
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebPayload
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.presenters.utils.NetworkUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import filechooser.finishFileChooser
import filechooser.notifyFileChooserCancelled
import app.layout.setHeightMatchParent
import timber.log.Timber

@SuppressLint("SetJavaScriptEnabled")
class WebFragment : FullComponentFragment(),
  OnFragmentBackListener,
  WebInterface,
  DisableSpaceContext {

  lateinit var webView: WebView
  lateinit var webContainer: ViewComponent<WebView>
  lateinit var payload: WebPayload
  /**
   * Set through setFileCallback and fed by invokeFileCallback; while null, chosen or cancelled
   * file results are dropped.
   */
  private var fileCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Stays false until the fragment decides to leave (empty payload or exitBack); while false,
   * onBack asks the page instead of navigating.
   */
  var exiting = false
  /**
   * Back action saved when onBack asks the page whether it may close; it is run on the later
   * exiting pass, or dropped by clearDeferredBackAction.
   */
  private var deferredBackAction: MNAction? = null

  override val primaryTitle: TitleComponent = TitleComponent(TitleModel.createFor(this))
  override val secondaryTitle: TitleComponent = TitleComponent(TitleModel())

  private val jsFunctions: WebJSFunctions = WebJSFunctions(this)
  private val jsHooks: WebJSHooks = WebJSHooks(this, jsFunctions)

  /**
   * Codes of choosers this fragment started; onActivityResult ignores any other code and removes
   * each code once its result arrives.
   */
  private val pendingRequestCodes = ArrayList<Int>()

  //region Lifecycle
  override fun onSetupComponents() {
    webView = WebView(requireContext()).apply {
      layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    webContainer = ViewComponent(webView).apply {
      model.setHeightMatchParent()
    }

    // An empty payload sets exiting before handleBackPressed, so onBack passes the navigation
    // through without asking a page that was never loaded; the early return leaves the WebView
    // unconfigured and unadded.
    payload = getArgumentSafe("payload", WebPayload.empty())
    if (payload.isEmpty) {
      exiting = true
      FragmentNavigator.handleBackPressed()
      return
    }

    primaryTitle.model.apply {
      setTitle(payload.titleText)
      if (payload.isExternalUrl) {
        setColorStyle(0)
      } else {
        setColorStyle(101)
        setThemeContext(payload.spaceContext)
      }
      setCornerStyle(1)
      // Back or dismiss taps on the left title button do not close the screen directly; they ask
      // the page through canClose.
      setPrimaryLeftAsBackOrDismiss(this@WebFragment) { jsFunctions.canClose(); true }
    }
    primaryTitle.attachToFragment(this)

    secondaryTitle.model.apply {
      if (payload.isExternalUrl) {
        setColorStyle(0)
      } else {
        setColorStyle(101)
        setThemeContext(payload.spaceContext)
      }
      gone()
    }

    addHeaderComponent(secondaryTitle)

    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    // canGoBack can change after every navigation, so the back icon is recomputed whenever a page
    // finishes loading.
    webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        updateBackIcon()
      }
    }

    webView.webChromeClient = WebChrome(this)

    webView.settings.apply {
      // enable javascript
      javaScriptEnabled = true
      domStorageEnabled = true
      cacheMode = WebSettings.LOAD_DEFAULT
    }

    // Only non-external pages get the custom user agent and the MBAndroid JavaScript bridge.
    if (!payload.isExternalUrl) {
      NetworkUtil.setWebUIUserAgent(webView)
      attachJsHooks()
    }

    webView.requestFocus()

    WebView.setWebContentsDebuggingEnabled(false)

    addBodyComponent(webContainer)

    Analytics.sendGAScreen("Web UI")

    Timber.d("Initial Load [${payload.targetUrl}] - Authentication: ${payload.requiresAuthentication}")
    // The left title button stays busy while the first load is prepared; abortWithError is the
    // path here that clears it.
    primaryTitle.model.togglePrimaryLeftBusy(true)

    // An empty or null token, or the failure callback, both end in abortWithError instead of
    // loading the page.
    if (payload.requiresAuthentication) {
      User.current().fetchMobileUserAccessToken(this, { token ->
        if (!token.isNullOrEmpty()) {
          loadPageWithHeaders(payload.targetUrl)
        } else {
          abortWithError()
        }
      }) {
        abortWithError()
      }
    } else {
      loadPageWithHeaders(payload.targetUrl)
    }
  }

  override fun onStop() {
    AppUtil.hideKeyboard()
    super.onStop()
  }

  override fun onDestroyView() {
    webView.webChromeClient = null
    // Detaches the bridge registered by attachJsHooks as the view is torn down.
    webView.removeJavascriptInterface("MBAndroid")
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results whose code is not pending belong to someone else and are ignored entirely.
    if (pendingRequestCodes.contains(requestCode)) {
      pendingRequestCodes.remove(requestCode)
      if (resultCode == RESULT_OK && data != null) {
        try {
          // A single-URI result (dataString) wins over clipData; if neither is present, the
          // callback is not invoked and finishFileChooser is not called.
          if (data.dataString != null) {
            val uri = Uri.parse(data.dataString)
            invokeFileCallback(arrayOf(uri))
            finishFileChooser()
          } else if (data.clipData != null) {
            val clip = data.clipData!!
            val uris = ArrayList<Uri>()
            for (i in 0 until clip.itemCount) {
              uris.add(clip.getItemAt(i).uri)
            }
            invokeFileCallback(uris.toTypedArray())
            finishFileChooser()
          }
        } catch (e: Exception) {
          // Failed to output the file for the WebView
        }
      } else {
        // Both a non-OK result and an OK result with no data count as a cancel.
        notifyFileChooserCancelled()
        finishFileChooser()
      }
    }
  }
  //endregion

  //region OnFragmentBackListener
  override fun onBack(action: MNAction?) {
    // The first back request asks the page and stores the action; a later one (after exitBack sets
    // exiting) refreshes if configured, then runs the stored action in preference to the new one.
    when {
      exiting -> refreshThen {
        // A screen opened from the page (exitForward) has replaced it by now, which closes it; the
        // action would close that screen as well.
        if (!isAdded) return@refreshThen
        if (deferredBackAction.isNull()) {
          MNCallback.safeInvoke(action)
        } else {
          deferredBackAction?.run()
          deferredBackAction = null
        }
      }
      else -> {
        jsFunctions.canClose()
        deferredBackAction = action
      }
    }
  }
  //endregion

  //region Navigation Exits
  override fun exitBack(json: String) {
    Timber.d("Exiting Web UI - Back Navigation")
    // An empty result is only posted when the caller expects one; otherwise the pending request is
    // cancelled. A non-empty result is always posted.
    if (json.isEmpty()) {
      if (payload.callerExpectingResult) {
        postOrUpdateResult(requestID, json)
      } else {
        cancelPendingRequest(requestID)
      }
    } else {
      postOrUpdateResult(requestID, json)
    }

    // mark as exiting so that onBack() lets the back navigation through
    exiting = true
    FragmentNavigator.handleBackPressed()
  }

  override fun exitForward(link: String) {
    Timber.d("Exiting Web UI - Forward Navigation")
    // With no link, or when a result is expected, the screen simply closes back; a deep link is
    // only followed when nobody waits for a result.
    if (link.isEmpty() || payload.callerExpectingResult) {
      Timber.d("Forward Navigation Bypass - No Link or Caller Expecting Result...")
      exitBack("")
    } else {
      // Remove the pending request for this fragment if WebUI doesn't expect a result
      cancelPendingRequest(requestID)
      refreshThen {
        // The lambda given to handleLink closes this screen through exitBack with an empty result.
        DeepLinkManager.handleLink(link, true) { exitBack("") }
      }
    }
  }
  //endregion

  //region Initialization Helpers
  override fun attachJsHooks() {
    // Removing first means that a repeated call leaves a single registration under the name.
    webView.removeJavascriptInterface("MBAndroid")
    webView.addJavascriptInterface(jsHooks, "MBAndroid")
  }

  fun loadPageWithHeaders(url: String) {
    webView.loadUrl(
      url,
      if (payload.isExternalUrl) {
        emptyMap()
      } else {
        // Only non-external pages receive the language header, taken from LocaleUtil's effective
        // language tag.
        mapOf("X-Mighty-Accept-Language" to LocaleUtil.getEffectiveLanguageTag())
      }
    )
  }

  /**
   * Runs onComplete at once unless the payload asks for a refresh on exit.
   */
  fun refreshThen(onComplete: () -> Unit) {
    if (!payload.refreshDataOnExit) {
      onComplete()
      return
    }

    LoadingDialog.showDark()

    ParallelExecutor().apply {
      // Each task completes on both success and failure, so execute's callback always runs and the
      // loading dialog is always closed before onComplete.
      addTask(ParallelExecutor.ParallelTask("User Refresh", false) { task ->
        User.current().refresh({ task.complete() }, { task.complete() })
      })
      addTask(ParallelExecutor.ParallelTask("Space Refresh", false) { task ->
        payload.spaceContext.refresh(MBApplication.getMainActivity(), { task.complete() }, { task.complete() })
      })

      execute({
        LoadingDialog.close()
        onComplete()
      })
    }
  }

  fun abortWithError() {
    primaryTitle.model.togglePrimaryLeftBusy(false)
    cancelPendingRequest(requestID)
    // Dismissing the error dialog goes through onBackPressed, so the page still gets the first say
    // through handleBackButton.
    DialogUtil.showError("") { onBackPressed() }
  }

  fun updateBackIcon() {
    // The arrow is shown when either the WebView history or the container dialog has somewhere to
    // go back to; otherwise the chevron signals dismissal.
    val hasBackStack = webView.canGoBack() || FullScreenContainerDialog.hasBackstack()
    val icon = if (hasBackStack) {
      R.drawable.arrow_back_24
    } else {
      R.drawable.chevron_down_24
    }

    primaryTitle.model.updatePrimaryLeftIcon(icon)
  }
  //endregion

  //region WebInterface
  override fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
    fileCallback = callback
  }

  override fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String) {
    val requestCode = IdFactory.generateActivityResultRequestCode()
    // The code is recorded before the chooser starts so that onActivityResult accepts its result.
    pendingRequestCodes.add(requestCode)
    val intent = Intent("android.intent.action.GET_CONTENT")
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    if (allowMultiple) {
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }
    intent.type = acceptedMimeType
    startActivityForResult(
      Intent.createChooser(intent, stringFor(R.string.select_file)),
      requestCode
    )
  }

  override fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<String>) {
    val requestCode = IdFactory.generateActivityResultRequestCode()
    pendingRequestCodes.add(requestCode)
    val intent = Intent("android.intent.action.GET_CONTENT")
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    if (allowMultiple) {
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }
    // Several MIME types go in EXTRA_MIME_TYPES; intent.type is left unset in this overload,
    // unlike the single-type one.
    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes)
    startActivityForResult(
      Intent.createChooser(intent, stringFor(R.string.select_file)),
      requestCode
    )
  }

  override fun invokeFileCallback(uris: Array<Uri>?) {
    fileCallback?.onReceiveValue(uris)
  }

  override fun executeJavaScript(code: String, result: MNConsumer<String>?) {
    webView.evaluateJavascript(code) { value -> MNCallback.safeInvoke(result, value) }
  }

  /**
   * Locking swipe from the page disables swipe-to-dismiss; unlocking restores it.
   */
  override fun toggleSwipeLock(lock: Boolean) { canSwipeToDismiss = !lock }

  override fun canBodyScroll(): Boolean = false

  override fun canScrollUp(): Boolean {
    // The negative direction asks whether the content can scroll toward its top.
    return webView.canScrollVertically(-1)
  }

  override fun canScrollDown(): Boolean {
    return webView.canScrollVertically(1)
  }

  override fun isPopupNavigation(): Boolean {
    return true
  }
  //endregion

  override fun clearDeferredBackAction() {
    // Only when an action was actually deferred is a pending dismissal of the container dialog
    // also cancelled.
    if (deferredBackAction.isNotNull()) {
      deferredBackAction = null
      FullScreenContainerDialog.cancelDismissIfShowing()
    }
  }

  override fun onBackPressed() {
    // The page decides first; if it lets the default run, the WebView goes back in history, and
    // with no history the screen exits with an empty result.
    jsFunctions.handleBackButton {
      if (webView.canGoBack()) {
        webView.goBack()
      } else {
        exitBack("")
      }
    }
  }

  companion object {
    @JvmStatic
    fun create(payload: WebPayload): WebFragment {
      val fragment = WebFragment()
      // Any arguments already present are kept and the payload is added under the key that
      // onSetupComponents reads.
      val arguments = fragment.arguments ?: Bundle()
      arguments.putSerializable("payload", payload)
      fragment.arguments = arguments
      return fragment
    }
  }

}
