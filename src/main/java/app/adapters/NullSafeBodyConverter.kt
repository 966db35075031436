/*
 * NullSafeBodyConverter implements four unrelated callback interfaces at once, and each member
 * casts the single captured object to the type that member needs. The editor-action member runs a
 * prompt action when the keyboard reports done. The converter member returns null for empty bodies
 * and otherwise defers to a captured converter. The query member switches mention or hashtag
 * suggestions on a captured composer and schedules a delayed refresh. The extractor member wraps a
 * captured extractors factory. A captured value of the wrong type fails with ClassCastException
 * only when the member that casts it is called.
 */
package app.adapters



import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.syrino.android.R
import okhttp3.ResponseBody
import retrofit2.Converter
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import app.dispatch5.DeepLinkPromptAction
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.models.utils.StringUtil
import java.io.IOException

/**
 * Shared callback; each implemented member treats [captured] as the object it needs.
 */
class NullSafeBodyConverter(val captured: Any?) : ProgressiveMediaExtractor.Factory,
    Converter<ResponseBody, Any?>,
    QueryTokenReceiver,
    MNTriResponder<Boolean, EditModel, Int?, KeyEvent?> {

    override fun accept(model: EditModel, actionId: Int?, event: KeyEvent?): Boolean {
        val signUpModel = captured as SignUpFragmentModel
        // A null action id, or any id other than IME_ACTION_DONE, returns false without running
        // the action.
        return if (actionId == null || actionId != EditorInfo.IME_ACTION_DONE) {
            false
        } else {
            DeepLinkPromptAction(signUpModel, 7).run()
            true
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        @Suppress("UNCHECKED_CAST")
        val delegate = captured as Converter<ResponseBody, Any?>
        // Only an exact length of zero short-circuits to null; an unknown length, which OkHttp
        // reports as -1, still reaches the delegate.
        return if (value.contentLength() == 0L)
            null
        else
            delegate.convert(value)
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        val component = captured as ComposerBarComponent
        // The token is stored on the draft first, because every check below reads it back from the
        // draft.
        component.model.draft.suggestionsQuery = queryToken
        val keywords = component.model.draft.suggestionsQuery.keywords
        // The mention path needs non-blank keywords, a token starting with the at-mention symbol
        // and mention support enabled; failing any of these falls through to the hashtag test.
        if (!keywords.isBlank() &&
            component.model.draft.suggestionsQuery.tokenString.startsWith(
                ContextResolver.getString(component, R.string.symbol_at_mention)
            ) &&
            component.model.supportAtMentions
        ) {
            component.toggleMentions(true)
            component.binding.suggestionsRecycler.adapter = null
            // Pending callbacks are cancelled before posting, so a quick run of queries fires the
            // runner once, 300 ms after the last one.
            component.suggestionsHandler.removeCallbacksAndMessages(null)
            component.suggestionsHandler.postDelayed(component.suggestionsRunner, 300L)
        } else if (component.model.draft.suggestionsQuery.tokenString.startsWith("#") &&
            component.model.supportHashtags
        ) {
            component.updateSuggestions(null)
            // For example, with a token of 4 characters and a first match of 4 characters the
            // difference is 0, so the token counts as complete.
            val hashtagsMatcher = StringUtil.getHashtagsMatcher(component.model.draft.suggestionsQuery.tokenString)
            // True when the whole token is a single complete hashtag
            val isCompleteHashtag = hashtagsMatcher.find() &&
                    queryToken.tokenString.length - hashtagsMatcher.group().length == 0
            // Hashtag suggestions are shown only when the feature flag is on and the token is
            // either a bare "#" or one complete hashtag.
            component.toggleHashtags(
                Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS) &&
                        (component.model.draft.suggestionsQuery.tokenString == "#" || isCompleteHashtag)
            )
            component.binding.suggestionsRecycler.adapter = null
            component.suggestionsHandler.removeCallbacksAndMessages(null)
            // Unlike the fixed 300 ms mention delay, this delay comes from the current keywords.
            component.suggestionsHandler.postDelayed(
                component.suggestionsRunner,
                SuggestionsUtil.getDuration(component.model.draft.suggestionsQuery.keywords)
            )
        } else {
            // A token that matches neither path hides both suggestion lists.
            component.toggleMentions(false)
            component.toggleHashtags(false)
        }
        // Every branch returns a new empty list.
        return ArrayList()
    }

    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(captured as ExtractorsFactory)
    }
}
