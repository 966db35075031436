package com.syrino.android.app.network

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.UserData

/**
 * The server's answer when a web-token user is bound to a network: the new user token and the
 * member it belongs to.
 */
class SessionData
{
    @SerializedName("user_token") @JvmField var userToken: String = ""
    @SerializedName("user") @JvmField var user: UserData? = null
}
