package com.syrino.android.app.navigation

/**
 * The tabs of the bottom navigation, in their order.
 */
enum class MainNavButton
{
    MAIN,
    CHAT,
    SEARCH,
    NOTIFICATIONS,
    PROFILE
}
