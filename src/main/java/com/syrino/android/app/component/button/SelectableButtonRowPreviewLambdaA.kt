/*
 * Row content lambda A for the first, selected row of SelectableButtonRowLayoutLambda; draws
 * TextComponentPreview.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.app.component.text.TextComponentPreview

internal val SelectableButtonRowPreviewLambdaA: @Composable RowScope.() -> Unit = {
  TextComponentPreview()
}
