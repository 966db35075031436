/*
 * Pageable list model of ContactBody items, made either empty or filled by appending every entry
 * of a given list, in order, to the inherited items.
 */
package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel

class Contacts : LegacySimpleIndexablePageableModel<ContactBody>() {

    companion object {

        /**
         * Typed as the interface, so callers see only LegacyIndexablePageableModel members.
         */
        fun empty(): LegacyIndexablePageableModel<ContactBody> = Contacts()

        fun create(contactList: ArrayList<ContactBody>) =
            Contacts().apply {
                items.addAll(contactList)
            }
    }
}
