/*
 * Wraps an article's HTML body in a full page: a video-click script, a hero-layout script, the
 * Lato font, the given CSS and an override CSS with the link color filled in.
 */
package com.syrino.android.models.utils

import android.content.Context
import androidx.annotation.ColorInt
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toHexString

object ArticleUtil {

    @JvmStatic
    fun kajiggerArticle(context: Context, css: String, cssOverride: String, @ColorInt linkColor: Int, html: String): String {
        // Divides the resolved 20dp dimension by display density; if it resolves to 40 at density
        // 2.0, pxMargin is 20.0, giving padding "0 20.0px" and width "calc(100% + 40.0px)".
        val pxMargin = context.resolveDimen(R.dimen.pixel_20dp) / Config.displayMetrics.density
        // Negative side margins plus the doubled width let mighty-hero-content elements span the
        // body padding; running on DOMContentLoaded ensures those elements exist.
        val heroView =
            ("<script>document.addEventListener('DOMContentLoaded', () => {\n" +
                "document.body.style.padding = \"0 [HORIZONTAL_MARGIN_PLACEHOLDER]px\"\n" +
                "for (let item of document.getElementsByClassName('mighty-hero-content')) {\n" +
                    "item.style.setProperty(\"margin-left\", \"-[HORIZONTAL_MARGIN_PLACEHOLDER]px\", \"important\")\n" +
                    "item.style.setProperty(\"margin-right\", \"-[HORIZONTAL_MARGIN_PLACEHOLDER]px\", \"important\")\n" +
                    "item.style.setProperty(\"width\", \"calc(100% + [WIDTH_PLACEHOLDER]px)\", \"important\")" +
                "}" +
            "});</script>")
                .replace("[HORIZONTAL_MARGIN_PLACEHOLDER]", pxMargin.toString())
                .replace("[WIDTH_PLACEHOLDER]", (pxMargin * 2).toString())

        val colorHex = linkColor.toHexString(false, false)

        // A click on an anchor with class mighty-video, or on its child, returns false for overlay
        // anchors; otherwise it sends the video data, href and first child's src as JSON to
        // MBAndroid.openVideo when that object exists, and returns false.
        val script = "<script>" +
            "document.onclick=function(e){" +
            "var t=(e=e||window.event).target||e.srcElement;if(" +
                "\"A\"!=t.tagName&&(t=t.parentElement),\"A\"==t.tagName&&t.classList.contains(\"mighty-video\")" +
            "){" +
                "if(t.classList.contains(\"mighty-video-overlay\"))" +
                    "return!1;var i,n=t.children[0];if(n&&(i=n.src),data={video_id:t.dataset.videoId,external_asset_id:t.dataset.externalAssetId,url:t.href,type:t.type,cover_image_url:i},\"undefined\"!=typeof MBAndroid)" +
                    "return MBAndroid.openVideo(JSON.stringify(data)),!1" +
            "}" +
            "}" +
            ";" +
        "</script>"

        // The four %s slots take, in order, both scripts, css, cssOverride with each "$linkColor"
        // replaced by the hex color, and the body html.
        return (
            "<html>" +
                "<head>%s" +
                    "<style type=\"text/css\">" +
                        "@font-face {font-family: Lato-Regular; src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")} " +
                        "html, body { overflow-x: hidden; } " +
                        "body { position: relative; } " +
                        "%s %s" +
                    "</style>" +
                "</head>" +
                "<body>%s</body>" +
            "</html>"
        ).format(script + heroView, css, cssOverride.replace("\$linkColor", colorHex), html)
    }
}
