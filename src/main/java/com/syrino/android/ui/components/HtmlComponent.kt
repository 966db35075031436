/*
 * Renders an HTML string from HtmlModel in the layout's WebView and decides which tapped links the
 * WebView loads itself. onInitializeLayout installs a WebViewClient that sends every navigation to
 * handleUrl. That method offers the URL first to the video handler, when one is set and the path
 * ends in a video extension, and then to the custom URL handler. onPopulateView reloads the page
 * only while the model reports its HTML as dirty, then marks it clean. Both handler setters return
 * this, so they can be chained after construction.
 */
package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentHtmlBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Shows the model's HTML in a WebView. Link taps go to the custom URL handler (which returns true
 * when it took the link); links to videos go to the video handler.
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {

    /**
     * Bound on first access, so it must not be read before rootView exists.
     */
    val b: ComponentHtmlBinding by lazy { ComponentHtmlBinding.bind(rootView) }

    /**
     * Returns true when it took the URL; a null handler, or a false answer, lets the WebView load
     * the link itself.
     */
    private var customUrlRequestHandler: MNResponder<Boolean, String>? = null
    private var openVideoHandler: MNConsumer<String>? = null

    override fun getLayoutResource(): Int = R.layout.component_html

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitializeLayout(view: View) {
        // Installed once per layout, so every link tap goes through handleUrl.
        b.root.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url.toString())
        }
    }

    override fun onPopulateView() {
        // Skipping clean HTML keeps a re-populate from reloading the page and losing its scroll
        // position and JavaScript state.
        if (!model.htmlDirty) return
        b.root.settings.javaScriptEnabled = model.allowJavaScript
        val scrollType = model.scrollType
        // The flags are tested bitwise, so a scroll type carrying both the vertical and the
        // horizontal bits enables both scroll bars.
        b.root.isVerticalScrollBarEnabled = scrollType and HtmlModel.DocumentScrolling.VerticalOnly != 0
        b.root.isHorizontalScrollBarEnabled = scrollType and HtmlModel.DocumentScrolling.HorizontalOnly != 0
        // The base URL resolves relative links and resources in the HTML. MIME type and encoding
        // fall back to text/html and UTF-8 when the model has none. The history URL is null.
        b.root.loadDataWithBaseURL(
            model.baseUrl,
            model.html,
            if (model.hasMimeType()) model.mimeType else "text/html",
            if (model.hasTextEncoding()) model.textEncoding else "UTF-8",
            null
        )
        // Cleared only after the load call, so a populate that returned early leaves the flag set.
        model.markHtmlClean()
    }

    override fun onRenderLayout() {}

    /** True when the URL was handled here and the WebView must not load it. */
    private fun handleUrl(url: String): Boolean {
        // The video check runs first and only while a video handler is set; without one, video
        // links fall through to the custom handler.
        if (openVideoHandler != null && isVideoUrl(url)) {
            openVideoHandler?.accept(url)
            return true
        }
        // With no custom handler this yields false, and the WebView navigates normally.
        return customUrlRequestHandler?.accept(url) ?: false
    }

    fun setCustomUrlRequestHandler(handler: MNResponder<Boolean, String>?): HtmlComponent {
        customUrlRequestHandler = handler
        return this
    }

    fun setOpenVideoHandler(handler: MNConsumer<String>?): HtmlComponent {
        openVideoHandler = handler
        return this
    }

    companion object {
        /**
         * Compared against the lowercased path, so the entries must stay lowercase.
         */
        private val VIDEO_EXTENSIONS = listOf(".mp4", ".m3u8", ".mov", ".webm")

        /** Opens every link in the browser. */
        @JvmField
        val OPEN_URL: MNResponder<Boolean, String> = MNResponder { url ->
            AppUtil.launchBrowser(url)
            // Returning true stops the WebView from loading the link as well.
            true
        }

        private fun isVideoUrl(url: String): Boolean {
            val path = url.substringBefore('?').lowercase()
            return VIDEO_EXTENSIONS.any { path.endsWith(it) }
        }

        /** Drops the web views' cache and cookies, e.g. on sign out. */
        @JvmStatic
        fun clearCacheAndCookies() {
            // Cookies are removed without a callback, and flush then persists the cookie store.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            // Passing true to clearCache also deletes disk files. Because this creates a WebView,
            // it must run on the main thread.
            WebView(MBApplication.getContext()).clearCache(true)
        }
    }
}
