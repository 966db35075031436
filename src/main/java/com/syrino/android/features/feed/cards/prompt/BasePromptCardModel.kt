/*
 * Base model for prompt-set cards, typed on itself (M) and its card (PC) so shared helpers can
 * return the concrete model type.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.BaseCardModel

open class BasePromptCardModel<
        M : BasePromptCardModel<M, PC>,
        PC : PromptSetCard> : BaseCardModel<M, PC>() {

    fun getCurrentPrompt(): PromptData {
        // With no prompts the result is an empty PromptData. With several prompts it always reads
        // index 0.
        return if (cardModel.hasSinglePrompt()) cardModel.firstPrompt
        else if (cardModel.hasMultiplePrompts()) {
            val prompts = cardModel.promptSet.prompts
            prompts[0.coerceIn(0, prompts.size)]
        }
        else PromptData()
    }

    @Suppress("UNCHECKED_CAST")
    fun clearPromptSetIndex(): M {
        return this as M
    }
}
