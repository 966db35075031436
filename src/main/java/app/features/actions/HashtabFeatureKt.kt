/*
 * Supplies the fixed type name string for hashtab features.
 */
package app.features.actions

import com.syrino.android.app.models.spaces.features.api.Hashtab

fun Hashtab<*>.typeName() = "hashtab"
