/*
 * Holds the settings for showing an HTML document: its content, base URL, MIME type, text
 * encoding, JavaScript permission and scrolling mode. Each setter writes its field and raises
 * htmlDirty only when the new value differs from the stored one, and returns the model so calls
 * can be chained. A caller can read getHtmlDirty to learn whether anything changed, then call
 * markHtmlClean to lower the flag again. The presence checks treat null, empty and whitespace-only
 * strings as absent.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo_base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import org.apache.commons.lang3.StringUtils

class HtmlModel : BaseComponentModel<HtmlModel>()
{
///////////////////////////////////////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////////////////////////////////////

    @JvmField var baseUrl = null as String?
    @JvmField var html = ""
    @JvmField var mimeType = ""
    @JvmField var textEncoding = ""
    /**
     * Only markHtmlClean lowers this flag. Any setter that stores a changed value raises it, while
     * setting a value equal to the current one leaves it as it was.
     */
    @JvmField var htmlDirty = false
    @JvmField var allowJavaScript = false
    /**
     * Holds one of the DocumentScrolling constants. The annotation is kept only in source, so
     * nothing checks the value at runtime.
     */
    @JvmField @DocumentScrolling var scrollType = DocumentScrolling.None

    fun getAllowJavaScript() = allowJavaScript
    fun getBaseUrl() = baseUrl
    fun getHtml() = html
    fun getHtmlDirty() = htmlDirty
    fun getMimeType() = mimeType
    fun getScrollType() = scrollType
    fun getTextEncoding() = textEncoding

///////////////////////////////////////////////////////////////////////////////////////////////
// Presence Checks
///////////////////////////////////////////////////////////////////////////////////////////////

    fun hasBaseUrl()
        = StringUtils.isNotBlank(baseUrl)

    fun hasHtml()
        = StringUtils.isNotBlank(html)

    fun hasMimeType()
        = StringUtils.isNotBlank(mimeType)

    fun hasTextEncoding()
        = StringUtils.isNotBlank(textEncoding)

///////////////////////////////////////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////////////////////////////////////

    fun setJSEnabled(enabled: Boolean) = apply {
        if (allowJavaScript != enabled) {
            allowJavaScript = enabled
            htmlDirty = true
        }
    }

    fun setBaseUrl(url: String) = apply {
        // baseUrl starts as null, so the first call with any string counts as a change. Because
        // the parameter is non-null, this setter cannot set it back to null.
        if (baseUrl != url) {
            baseUrl = url
            htmlDirty = true
        }
    }

    fun setHtml(html: String) = apply {
        if (this.html != html) {
            this.html = html
            htmlDirty = true
        }
    }

    fun setMimeType(type: String) = apply {
        if (mimeType != type) {
            mimeType = type
            htmlDirty = true
        }
    }

    /**
     * Goes through setMimeType, so the dirty flag rises only if the MIME type was not already
     * "text/html".
     */
    fun setMimeTextHtml() = setMimeType("text/html")

    fun setScrollType(@DocumentScrolling scrollType: Int) = apply {
        if (this.scrollType != scrollType) {
            this.scrollType = scrollType
            htmlDirty = true
        }
    }

    fun setTextEncoding(encoding: String) = apply {
        if (textEncoding != encoding) {
            textEncoding = encoding
            htmlDirty = true
        }
    }

    /**
     * Goes through setTextEncoding, so calling it again while the encoding is already "UTF-8"
     * leaves htmlDirty untouched.
     */
    fun setTextEncodingUtf8() = setTextEncoding("UTF-8")

///////////////////////////////////////////////////////////////////////////////////////////////
// Flags
///////////////////////////////////////////////////////////////////////////////////////////////

    fun markHtmlClean() {
        // Only the flag is reset. The stored values stay, so later setters compare against them as
        // before.
        htmlDirty = false
    }

///////////////////////////////////////////////////////////////////////////////////////////////
// Embedded Classes
///////////////////////////////////////////////////////////////////////////////////////////////

    @Retention(AnnotationRetention.SOURCE)
    annotation class DocumentScrolling
    {
        // The constants are plain Ints, and the annotation marks the fields and parameters that
        // are meant to hold one of them.
        companion object {
            const val None = 0
            const val VerticalOnly = 1
            const val HorizontalOnly = 2
            /**
             * Each single-axis value occupies its own bit, so Both has both bits set (1 or 2), and
             * each axis can be tested on its own with a bitwise and.
             */
            const val Both = VerticalOnly or HorizontalOnly // 3
        }
    }
}
