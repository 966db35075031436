package com.syrino.android.features.content.shared.data

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory store of the drafts being composed, each under a generated key.
 */
object DraftRepository
{
    private val drafts = ConcurrentHashMap<String, BaseDraft>()

    @JvmStatic
    fun generateKey(): String = UUID.randomUUID().toString()

    @JvmStatic
    operator fun get(key: String): BaseDraft? = drafts[key]

    @JvmStatic
    operator fun set(key: String, draft: BaseDraft)
    {
        drafts[key] = draft
    }
}
