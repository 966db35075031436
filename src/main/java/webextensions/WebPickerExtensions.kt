package webextensions


import com.syrino.android.R
import com.syrino.android.features.webui.WebInterface
import com.syrino.android.models.utils.ToastUtil

/** The picked file cannot be used by the page: warns the user and reports no file to the WebView. */
fun WebInterface.showToast() {
    ToastUtil.showWarning(R.string.zm_alert_unsupported_format)
    invokeFileCallback(null)
}

/** Picking is over: the WebView file callback is dropped so it is not answered twice. */
fun WebInterface.cleanupPickers() {
    setFileCallback(null)
}
