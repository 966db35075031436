/*
 * Holds small helpers that join a string with an object identifier, write two strings into a
 * Bundle, and null-check three parameters by name.
 */
package app.util

import android.os.Bundle
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import kotlin.jvm.internal.Intrinsics

/**
 * A null argument appears as the text "null" in the result.
 */
fun concatIdentifier(s: String?, identifier: ASN1ObjectIdentifier?) = s + identifier

fun putClassName(
    clazz: Class<*>,
    bundle: Bundle,
    key: String?,
    otherKey: String?,
    value: String?,
) {
    // The key gets the fully qualified class name, and value is stored separately under otherKey.
    bundle.putString(key, clazz.name)
    bundle.putString(otherKey, value)
}

fun checkNotNullArgs(
    first: String?,
    firstName: String?,
    second: String?,
    secondName: String?,
    third: String?,
    thirdName: String?,
) {
    Intrinsics.checkNotNullParameter(first, firstName)
    Intrinsics.checkNotNullParameter(second, secondName)
    Intrinsics.checkNotNullParameter(third, thirdName)
}
