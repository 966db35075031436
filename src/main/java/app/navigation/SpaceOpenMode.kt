package app.navigation

/** How a space is opened by navigation. */
enum class SpaceOpenMode {
    /** Normal opening. */
    DEFAULT,

    /** Opened right after the user paid for access. */
    AFTER_PAYMENT,
}
