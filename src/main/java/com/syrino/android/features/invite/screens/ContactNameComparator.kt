/*
 * Orders ContactBody values by their name, using the natural ordering that compareValues applies.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

class ContactNameComparator : Comparator<ContactBody>
{
    override fun compare(o1: ContactBody, o2: ContactBody): Int
    {
        return compareValues(o1.name, o2.name)
    }
}
