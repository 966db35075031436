package com.syrino.android.features.onboarding.models.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The strategy table: each strategy instance maps back to its own type (the navigator's prime-strategy and dedup rules read it). */
public class OnboardingStrategyTest {

    @Test
    public void everyStrategyInstanceMapsBackToItsType() {
        for (OnboardingStrategy type : OnboardingStrategy.values()) {
            assertEquals(type.name(), type, OnboardingStrategy.Companion.getEnumeratedType(type.createStrategyInstance()));
        }
    }
}
