package com.syrino.android.data.json

/**
 * A member summary as member lists and menus pass it around.
 */
open class MemberThinData : PersonThinData()
