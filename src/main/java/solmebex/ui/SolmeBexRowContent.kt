/*
 * Fills the selectable row: indentation spacer, a 24 dp avatar, the item name taking the remaining
 * width, then an optional count or live indicator and an optional promoted sparkle icon. The
 * selection state and the emphasized flag from the caller decide the text colour and weight.
 */
package solmebex.ui



import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.image.AvatarComponent
import com.syrino.android.app.component.indicators.LiveActivityIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.R
import com.syrino.android.features.drawer.components.FLEX_SPACE_INDENTATION
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import com.syrino.android.models.view.AvatarStyleModel

@Composable
internal fun RowScope.SolmeBexRowContent(state: SolmeBexItemState, emphasized: Boolean) {
    val avatarUrl = state.avatarUrl

    Spacer(Modifier.width(FLEX_SPACE_INDENTATION))

    // remember keeps one AvatarStyleModel across recompositions; its size of 24 matches the 24.dp
    // size modifier below.
    val style = remember {
        AvatarStyleModel().apply { size = 24 }
    }

    AvatarComponent(
        url = avatarUrl,
        modifier = Modifier
            .padding(end = 8.dp)
            .size(24.dp),
        model = style
    )

    // The caller sets emphasized whenever an activity indicator state is present.
    val (color, weight) = getTextColorAndWeight(state.isSelected, emphasized)

    // weight(1f) gives the name all leftover row width, which pushes the indicators and icon to
    // the end.
    DrawerText(
        state.name,
        modifier = Modifier.weight(1f),
        color = color,
        weight = weight
    )

    // Only Count (with its amount) and Live draw anything; any other state, including null, adds
    // nothing here.
    when (val activityIndicatorState = state.activityIndicatorState) {
        is ActivityIndicatorState.Count -> {
            NumberActivityIndicator(
                amount = activityIndicatorState.amount,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        is ActivityIndicatorState.Live -> {
            LiveActivityIndicator(Modifier.padding(end = 8.dp))
        }
        else -> {
            // Do nothing
        }
    }

    // The sparkle icon appears only when a promoted indicator state exists, tinted with that
    // state's indicator colour.
    state.promotedIndicatorState?.let { promotedIndicatorState ->
        IconComponent(
            resId = R.drawable.sparklecon,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(SMALL_ICON_SIZE),
            color = promotedIndicatorState.indicatorColor
        )
    }
}
