/*
 * Row content lambda C for the third row of SelectableButtonRowLayoutLambda; draws
 * TextComponentPreview.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.app.component.text.TextComponentPreview

internal val SelectableButtonRowPreviewLambdaC: @Composable RowScope.() -> Unit = {
  TextComponentPreview()
}
