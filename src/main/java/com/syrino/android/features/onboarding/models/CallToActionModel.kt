package com.syrino.android.features.onboarding.models

import com.syrino.android.app.models.strings.MNString

/**
 * A labelled action of an onboarding alert, shown as one of its buttons.
 */
class CallToActionModel(
  val text: MNString,
  val action: () -> Unit
)
