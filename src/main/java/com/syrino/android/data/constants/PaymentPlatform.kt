/*
 * Names the payment platforms as string constants; the SOURCE-retained StringDef lets lint check
 * parameters but does nothing at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PaymentPlatform.EMPTY,
    PaymentPlatform.STRIPE,
    PaymentPlatform.APPLE,
    PaymentPlatform.WEB3
)
annotation class PaymentPlatform
{
    companion object
    {
        const val EMPTY = ""
        const val STRIPE = "stripe"
        const val APPLE = "apple"
        const val WEB3 = "web3"
    }
}
