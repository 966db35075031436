/*
 * Shows an avatar loaded from a URL in Compose by hosting the view-based AvatarView through
 * AndroidView. The factory builds the view once around a remembered Avatar. Each update writes the
 * current url into that same Avatar and then refreshes the view, so the refresh uses the new
 * address.
 */
package com.syrino.android.app.component.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.components.semantics.setSemanticUrl
import com.syrino.android.ui.views.AvatarView

@Composable
fun AvatarComponent(
    url: String,
    modifier: Modifier = Modifier,
    model: AvatarStyleModel? = remember { AvatarStyleModel() }
) {
    
    // This is remembered so that the Avatar the factory gave the view stays the one that update
    // changes; a new instance made on recomposition would never reach the view.
    val avatar = remember {
        Avatar()
    }
    
    AndroidView(
        modifier = modifier.semantics {
            setSemanticUrl(url)
        },
        factory = {
            AvatarView(it).apply {
                this.model = avatar
                // The style model is read only when the view is created; a null model leaves the
                // view's own style in place.
                model?.let { this.styleModel = it }
            }
        },
        update = {
            avatar.setAvatarUrl(url)
            it.refresh()
        }
    )
}

@Preview
@Composable
fun AvatarComponentPreview() {
    MNTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AvatarComponent(
                url = "https://static.remove.bg/sample-gallery/graphics/bird-thumbnail.jpg"
            )
        }
    }
}
