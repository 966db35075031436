/*
 * One stateless class serves three roles: a responder that presses back on the main activity and
 * hides the keyboard, an identity visual transformation, and an extractors factory that yields
 * only a Matroska extractor.
 */
package app.textinput


import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import extractors.ExtractorFactoryHelper

class DefaultCallbacks :
    MNResponder<Boolean, IconGutterModel>,
    VisualTransformation,
    ExtractorsFactory {
    override fun accept(p1: IconGutterModel?): Boolean {
        // Back is pressed before the keyboard is hidden; returning true reports the action as
        // handled.
        MBApplication.getMainActivity().onBackPressed()
        AppUtil.hideKeyboard()
        return true
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // Text is unchanged, so offsets map one to one; for example, offset 5 stays 5 in both
        // directions.
        return TransformedText(text, OffsetMapping.Identity)
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call builds a new extractor, so returned arrays share no extractor instance.
        return arrayOf(MatroskaExtractor())
    }

    /**
     * Passes this factory to the helper together with the URI and response headers.
     */
    override fun createExtractors(p1: Uri, p2: Map<String, List<String>>): Array<Extractor> {
        return ExtractorFactoryHelper.createExtractors(this, p1, p2)
    }

    /**
     * The five instances behave identically, because the class holds no state.
     */
    companion object {
        @JvmField
        val EXTRACTOR_FACTORY = DefaultCallbacks()

        @JvmField
        val TEXT_TRANSFORM = DefaultCallbacks()

        @JvmField
        val JSON_PHOTO_PROCESSOR = DefaultCallbacks()

        @JvmField
        val GRAPH_REQUEST_CREATOR = DefaultCallbacks()

        @JvmField
        val BACK_HANDLER = DefaultCallbacks()
    }
}
