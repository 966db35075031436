/*
 * Prints bundles for debugging, puts post and space ids under fixed keys, and checks a bundle's
 * space id.
 */
package com.syrino.android.extensions

import android.os.Bundle

/**
 * Returns a string representation (similar to [Bundle.toString]) in which the values of the bundle's
 * keys are included.
 */
fun Bundle?.toDebugString(): String =
    when {
        this == null -> "Bundle { null }"
        else -> buildString {
            append("Bundle { ")
            this@toDebugString.keySet().forEach { key ->
                append("{ ", key, ": ")
                append(this@toDebugString.get(key))
                append(" }")
            }
            append(" }")
        }
    }

/**
 * True when the key is absent or holds exactly this value, so a bundle without the key matches any
 * id.
 */
fun Bundle.hasKeyWithValue(key: String, value: Long) =
    !containsKey(key) || getLong(key) == value

infix fun Bundle.hasSpaceId(spaceId: Long) =
    hasKeyWithValue("Key::space_id", spaceId)

fun Bundle.withPostId(postId: Long) =
    apply { putLong("Key::post_id", postId) }

fun Bundle.withSpaceId(spaceId: Long) =
    apply { putLong("Key::space_id", spaceId) }
