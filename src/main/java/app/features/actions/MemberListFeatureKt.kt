/*
 * Supplies the fixed type name string for member list features.
 */
package app.features.actions

import com.syrino.android.app.models.spaces.features.api.MemberList

fun MemberList<*>.typeName() = "member_list"
