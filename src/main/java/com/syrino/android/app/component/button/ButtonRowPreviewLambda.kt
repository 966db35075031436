/*
 * Previews one ButtonRowComponent centered on a full-screen grey1 background, with
 * ButtonRowTextLambda as its content.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

/**
 * Private to this file.
 */
private val ButtonRowPreviewLambda: @Composable () -> Unit = {
  Box(modifier = Modifier
    .fillMaxSize()
    .background(MNTheme.colors.grey1.get()),
    contentAlignment = Alignment.Center
  ) {
    // Full width, less 8 dp on each side.
    val modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 8.dp)
    // The click handler and modifier are passed by position, and the content is passed by name.
    ButtonRowComponent(
      ButtonRowOnClick,
      modifier,
      content = ButtonRowTextLambda,
    )
  }
}
