package com.syrino.android.features.invite.screens

import android.content.Context
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.members.screens.GeneralMembersListFragment

/**
 * The member lists that the invite screens open from an avatar count.
 */
object Avatar
{
    enum class Primitives(@StringRes val titleRes: Int, val listType: Int)
    {
        /** The members an ambassador referred to the network. */
        AMBASSADOR(R.string.ambassador_referrals, GeneralMembersListFragment.ListType.REFERRED);

        // The list is the user's own; the server scopes it to the current network.
        @Suppress("UNUSED_PARAMETER")
        fun getViewablePicker(user: User, network: Network) = ViewablePicker(this, user.id)
    }

    class ViewablePicker(val primitive: Primitives, val associationId: Long)
    {
        /** Opens the member list, titled for the list kind. */
        fun view(context: Context)
        {
            GeneralMembersListFragment
                .forAssociation(associationId, context.getString(primitive.titleRes), primitive.listType)
                .show()
        }
    }
}
