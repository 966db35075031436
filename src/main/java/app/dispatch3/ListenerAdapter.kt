/*
 * Adapts one target to five unrelated interfaces. A checkbox toggle sets poll answer visibility on
 * a composer, an Rx subscription runs an action and emits once, and an editor action triggers
 * keyboard-done handling. The target can also be returned as a reflective Type, and fragment
 * results are forwarded to m_2.d. Each method casts target to its own type, so a mismatched call
 * throws.
 */
package app.dispatch3


import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentResultListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.ui.components.CheckBoxModel
import com.belrozo.videobox.view.mm.m_2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.lang.reflect.Type
import org.apache.commons.lang3.reflect.Typed

// Shared listener implementation; the meaning of [target] depends on which callback is invoked.
class ListenerAdapter(@JvmField val target: Any?) :
    MNResponder<Any?, Any?>,
    MNTriResponder<Any?, Any?, Any?, Any?>,
    ObservableOnSubscribe<Any>,
    FragmentResultListener,
    Typed<Any> {
    override fun accept(value: Any?): Any {
        target as ComposerComponent
        val checkBox: CheckBoxModel = value as CheckBoxModel

        val model: ComposerComponentModel = target.getModel()

        val draftPost: DraftPost<*> = model.draftPost
        var poll: DraftPoll? = null

        poll = draftPost as? DraftPoll
        if (poll != null) {
            // The flag is the inverse of the box: checked means the answers are not public. A
            // draft post that is not a DraftPoll is left untouched, yet true is still returned.
            poll.areAnswersPublic = !checkBox.isChecked
        }
        return true
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        target as MNAction
        // The action runs synchronously on the subscribing thread before one fresh Any is emitted.
        // onComplete is never called, and if run throws no item is emitted.
        target.run()
        emitter.onNext(Any())
    }

    override fun accept(editModel: Any?, action: Any?, event: Any?): Any {
        target as AccountManagementFragmentModel

        editModel as EditModel?
        val actionId: Int? = action as Int?
        event as KeyEvent?
        var handled = false
        if (actionId != null && actionId == EditorInfo.IME_ACTION_DONE) {
            target.onKeyboardDone()
            handled = true
        }
        return handled
    }

    override fun getType(): Type? {
        return target as Type?
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        m_2.d(target as m_2, requestKey, result)
    }


}
