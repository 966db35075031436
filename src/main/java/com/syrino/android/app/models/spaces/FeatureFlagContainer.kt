package com.syrino.android.app.models.spaces

/**
 * Something that carries enabled feature flags (a network, a space, a tag).
 */
interface FeatureFlagContainer
{
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean

    /** True when every flag given is on; true for none given. */
    fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = features.all { isFeatureFlagEnabled(it) }

    /** True when at least one of the flags given is on. */
    fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = features.any { isFeatureFlagEnabled(it) }
}
