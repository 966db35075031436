package com.syrino.android.ui.components.containers.phasedcontainer.constants

/** What a phased container does when moved past its first or last phase. */
enum class PhasedContainerNavigationStrategy {
    /** Stops at the ends. */
    FIXED,

    /** Wraps around to the other end. */
    INFINITE_LOOP
}
