// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: an HTTP failure with its status code.
package com.amazonaws.services.chime.sdk.meetings.internal.utils

class HttpException @JvmOverloads constructor(
    val statusCode: Int? = null,
    override val message: String? = null
) : Exception(message)
