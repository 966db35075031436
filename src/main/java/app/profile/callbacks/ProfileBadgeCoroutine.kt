package app.profile.callbacks


import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.flexspaces.data.SolmeBexMicroData
import com.syrino.android.models.view.BadgeModel
import kotlinx.coroutines.CoroutineScope

class ProfileBadgeCoroutine(val badgeModel: BadgeModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only Space and SolmeBexMicroData tags navigate, both by the tag's id. Any other tag,
        // including null, does nothing.
        when (val tag = badgeModel.tag) {
            is Space -> NavigateToSpace(tag.id).sendNavigationCommand()
            is SolmeBexMicroData -> NavigateToSpace(tag.id).sendNavigationCommand()
        }
    }
}
