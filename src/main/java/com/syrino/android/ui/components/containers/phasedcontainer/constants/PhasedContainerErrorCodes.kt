package com.syrino.android.ui.components.containers.phasedcontainer.constants

/** The failures of a phased container's navigation, each with its message. */
enum class PhasedContainerErrorCodes(val errorMessage: String) {
    NO_CURRENT_PHASE("There is no current phase"),
    NO_PREVIOUS_PHASES("There are no previous phases"),
    NO_FORWARD_PHASES("There are no forward phases"),
    CAN_NOT_REMOVE_CURRENT_PHASE("The current phase can not be removed"),
    NO_PHASE_FOUND("No phase found")
}
