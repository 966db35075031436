package com.syrino.android.data.models

import com.syrino.android.data.json.MemberData
import java.io.Serializable

/**
 * An already loaded list of members, passed to the member list screen in its arguments.
 */
class MemberList(@JvmField val members: List<MemberData>) : Serializable
