package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Adds a Compose body to the fragment, wrapped in a component like any other body component. */
fun FullComponentFragment.addBodyComponent(content: @Composable () -> Unit) =
    addBodyComponent(ComposeComponentAdapter(content))
