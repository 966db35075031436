package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/** The color for the current composition's context. */
@Composable
fun MNColor.get(): Color = Color(get(LocalContext.current))

/** The text for the current composition's context. */
@Composable
fun MNString.get(): String = get(LocalContext.current)
