/*
 * Pageable list model of AmbassadorLevel items, made either empty or filled by appending each
 * entry of a given list, in order, to the inherited items.
 */
package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.invite.data.AmbassadorLevel

class Levels : LegacySimpleIndexablePageableModel<AmbassadorLevel>() {

    companion object {

        /**
         * Unlike Contacts.empty, this returns the concrete type.
         */
        fun empty(): Levels = Levels()

        fun create(levelList: ArrayList<AmbassadorLevel>) =
            Levels().apply {
                items.addAll(levelList)
            }
    }
}
