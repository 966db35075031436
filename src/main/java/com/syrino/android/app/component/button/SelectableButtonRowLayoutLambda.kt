/*
 * Previews three SelectableButtonRowComponent rows stacked from the top-left of a full-screen
 * grey1 column. Each row gets the same width modifier, its own no-op click lambda and one of the
 * A, B or C content lambdas. Only the first row is passed selected = true, so the preview sets
 * that row against two left at the default state.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

// Preview rows do nothing when selected.
private val SelectableFirstOption: () -> Unit = {}
private val SelectableSecondOption: () -> Unit = {}
private val SelectableThirdOption: () -> Unit = {}

private val SelectableButtonRowLayoutLambda: @Composable () -> Unit = {
  Column(modifier = Modifier
    .fillMaxSize()
    .background(MNTheme.colors.grey1.get()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // All three rows share this modifier, so they line up with the same 8 dp side inset.
    val modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 8.dp)

    // Adds 8 dp of space above the first row.
    Spacer(Modifier.height(8.dp))
    SelectableButtonRowComponent(
      SelectableFirstOption,
      modifier,
      selected = true,
      content = SelectableButtonRowPreviewLambdaA,
    )
    // The remaining rows leave the selection state at its default
    SelectableButtonRowComponent(
      SelectableSecondOption,
      modifier,
      content = SelectableButtonRowPreviewLambdaB,
    )
    // The third row is set up like the second, but with content lambda C.
    SelectableButtonRowComponent(
      SelectableThirdOption,
      modifier,
      content = SelectableButtonRowPreviewLambdaC,
    )
  }
}
