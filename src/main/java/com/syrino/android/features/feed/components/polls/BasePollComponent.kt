package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Common base for the poll body components (multiple choice, percentage, hot/cold); each one is
 * driven by a [PollModel] filled from the poll card.
 */
abstract class BasePollComponent<C : BasePollComponent<C, M>, M : PollModel<M>>(model: M)
  : BaseComponent<C, M>(model)
