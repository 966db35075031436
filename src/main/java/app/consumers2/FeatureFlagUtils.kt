/*
 * Checks a list of feature flags against a container, requiring either all of them or any of them
 * to be enabled.
 */
package app.consumers2

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer

object FeatureFlagUtils {
	
	/**
	 * Stops at the first disabled flag; with no flags passed it returns true.
	 */
	@JvmStatic
	fun isAllEnabled(container: FeatureFlagContainer, vararg features: FeatureFlag) : Boolean {
		for (featureFlag in features) {
			if (!container.isFeatureFlagEnabled(featureFlag)) return false
		}
		return true
	}
	
	/**
	 * Stops at the first enabled flag; with no flags passed it returns false.
	 */
	@JvmStatic
	fun isAnyEnabled(container: FeatureFlagContainer, vararg features: FeatureFlag) : Boolean {
		for (featureFlag in features) {
			if (container.isFeatureFlagEnabled(featureFlag)) return true
		}
		return false
	}
}
