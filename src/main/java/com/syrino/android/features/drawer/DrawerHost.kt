package com.syrino.android.features.drawer

import com.syrino.android.features.drawer.constants.DrawerPage

/**
 * The container of the navigation drawer's pages, which they use to close the drawer or move to
 * another page.
 */
interface DrawerHost
{
  fun closeDrawer()

  fun switchToPage(page: DrawerPage)

  fun getDrawerWidth(): Int
}
