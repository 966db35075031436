package com.syrino.android.app.network

/**
 * The profile sent to bind a web-token user to a network, with the token that proves the sign-in.
 */
class CreateMemberBody(
    val token: String,
    val username: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val city: String?
)
