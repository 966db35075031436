package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * Base of the feed cards built from a prompt set (discovery, advertisements, profile prompts,
 * suggested members, live spaces).
 */
abstract class BasePromptCardComponent<C : BasePromptCardComponent<C, M, PC>, M : BasePromptCardModel<M, PC>, PC : PromptSetCard>(
  model: M
) : BaseCompositeComponent<C, M>(model)
{
  /**
   * While the card's own list is touched, the feed around it stops scrolling so the card can
   * scroll sideways.
   */
  fun onTouched(isTouched: Boolean)
  {
    model.feedHost.toggleHostScrollIntercept(!isTouched)
  }
}
