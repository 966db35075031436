package com.syrino.android.app.models.strings

/** Builds an MNString from the parts appended in [block], in order. */
fun mnString(block: MNStringBuilder.() -> Unit): MNString = MNStringBuilder().apply(block).build()
