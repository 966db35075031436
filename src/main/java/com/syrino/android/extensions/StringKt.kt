@file:JvmName("StringKt")

package com.syrino.android.extensions

import android.net.Uri
import android.webkit.MimeTypeMap

import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException

import timber.log.Timber

import java.net.URI
import java.net.URLDecoder

const val ELLIPSIS = "\u2026"

/**
 * Appends the provided path before the query of the string. If the string has no query, this
 * function appends the string path at the end of the string.
 *
 * Examples:
 *      "http://example.com/?query=1234"
 *          .appendPathBeforeQuery("/pathone", "pathtwo/paththree")
 *          .equals("http://example.com/pathone/pathtwo/paththree?query=1234")
 *      "http://example.com"
 *          .appendPathBeforeQuery("/pathone", "pathtwo/paththree")
 *          .equals("http://example.com/pathone/pathtwo/paththree")
 */
fun String.appendPathBeforeQuery(vararg paths: String): String {
	// Resolve and add paths to path builder
	return if (isNotBlank() && paths.isNotEmpty()) {
		// Gets a URI representation of the string
		val uri = URI(this)

		// Builds and formats the path for the URI
		val pathBuilder: String = StringBuilder().apply {
			// Each segment is URL-decoded before it is appended, so an encoded "%2F" becomes a
			// real separator, and the five-argument URI constructor then re-quotes illegal
			// characters.
			append(uri.path)
			paths.filter { it.isNotBlank() }.forEach {
				val path: String = URLDecoder.decode(it, "UTF-8")
				// Exactly one slash goes between the built path and each segment: one is added
				// when both sides lack it and one is dropped when both have it. "/a/" plus "/b"
				// gives "/a/b".
				if (!endsWith("/") && !path.startsWith("/")) {
					append("/")
					append(path)
				}
				else if (endsWith("/") && path.startsWith("/")) {
					append(path.substring(1))
				} else {
					append(path)
				}
			}
		}.toString()

		// Constructs the URI and outputs the fully qualified URI as a string.
		URI(uri.scheme, uri.authority, pathBuilder, uri.query, uri.fragment).toString()
	} else {
		// Blank input or no segments come back unchanged without being parsed, so they never raise
		// URISyntaxException.
		this
	}
}

/**
 * Given any String, returns its corresponding Mime type.
 * Shortcut for MimeTypeMap(...).
 * @param fallbackType The supplied fallback type.
 */
fun String.getMimeType(fallbackType: String = "*/*"): String {
	// The string is lower-cased before the extension lookup because MimeTypeMap matches extensions
	// case-sensitively; "PHOTO.JPG" would otherwise miss.
	val lowerCaseString: String = toLowerCase()
	val extension: String? = MimeTypeMap.getFileExtensionFromUrl(lowerCaseString)
	var type: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
	if (type == null || type.isBlank()) {
		type = fallbackType
	}
	Timber.d("Got mime type from String: '${lowerCaseString}', extension: '$extension', mime type: '$type")
	return type
}

/**
 * @return Returns empty string if there isn't a param or if the param has no values.
 */
fun String.getURLQueryParam(key: String): String {
	// For a repeated key the last value wins: "?a=1&a=2" gives "2". A missing key gives "".
	return Uri.parse(this)
			.getQueryParameters(key)
			.lastOrNull()
			.orEmpty()
}

/**
 * Cuts a middle part of a string that exceeds [frontCount]+[endCount] number of characters
 * and replaces it with ellipsis ("…")
 */
fun String.inTextEllipsis(frontCount: Int, endCount: Int): String {
	// The extra 1 keeps the result shorter than the input: a string of exactly frontCount +
	// endCount + 1 characters would gain nothing from swapping one character for the ellipsis.
	// With 3 and 2, "abcdef" stays as is while "abcdefg" becomes "abc…fg".
	return if (this.length > frontCount + endCount + 1) {
		buildString {
			append(this@inTextEllipsis.take(frontCount))
			append(ELLIPSIS)
			append(this@inTextEllipsis.takeLast(endCount))
		}
	} else {
		this
	}
}

/**
 * Tests a string against a set of values, returning true if the string equals any of the values
 * (case-sensitive unless [ignoreCase] is set).
 *
 * @param values The (exact) values to check against.
 */
@JvmOverloads
fun String?.isEqualAny(vararg values: String, ignoreCase: Boolean = false): Boolean {
	for (value: String in values) {
		if (this.equals(value, ignoreCase)) {
			return true
		}
	}
	return false
}

/** The same test against the values of an array. */
@JvmName("isEqualAnyOf")
fun String?.isEqualAny(values: Array<String>, ignoreCase: Boolean = false): Boolean = isEqualAny(*values, ignoreCase = ignoreCase)

/**
 * Joins the provided strings with commas, ignoring blank strings.
 *
 * ["Foo", " ", "Bar"] will output "Foo, Bar"
 */
fun joinNotBlankToCommaSeparatedString(vararg inputs: String): String {
	val builder: StringBuilder = StringBuilder()
	inputs.forEach {
		if (it.isNotBlankOrNull()) {
			// Every kept entry gets ", " appended, and the trailing two characters are removed
			// once after the loop. When nothing is kept the builder is blank and stays "".
			builder.append(it).append(",").append(" ")
		}
	}
	if (builder.isNotBlank()) {
		builder.setLength(builder.length - 2)
	}
	return builder.toString()
}

/**
 * @return the corresponding int value from a string containing a hex code.
 */
fun String.parseAsHexColor(fallbackColor: Int): Int {

	// Verify that we've provided a string with a hash-prefixed hex code
	if (this[0] != '#') {
		return fallbackColor
	}

	// Trim off hash
	val input: String = substring(1)

	// Parse hex value
	var colorValue: Int = input.toLong(16).toInt()
	// A 7-character input is "#RRGGBB" and gets alpha 0xFF forced on; a 9-character input is
	// "#AARRGGBB" and keeps its own alpha. Any other length falls back, but only after parsing, so
	// non-hex digits still throw NumberFormatException first.
	colorValue =
			if (length == 7) {
				// Add opaque alpha channel
				colorValue or 0x00000000ff000000.toInt()
			} else if (length != 9) {
				return fallbackColor
			} else {
				colorValue
			}
	return colorValue
}

fun String.parseAsISO8601(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime {
	return try {
		// Blank input and unparsable input both give the current time, not an error. Parsed text
		// is read as UTC wall-clock time and then moved to zoneId.
		if (isBlank()) ZonedDateTime.now(zoneId)
		else LocalDateTime.parse(this, DateTimeFormat.ISO_8601.getNewFormat(TechDebt.getContext()))
				.atZone(TimeKeeper.UTC_ZONE_ID)
				.withZoneSameInstant(zoneId)
	} catch (e: DateTimeParseException) {
		Timber.e(e, "Failed to parse date: '$this'")
		ZonedDateTime.now(zoneId)
	}
}

/**
 * Checks if the string starts with any of the provided strings.
 *
 * @param values The (exact) values to check against.
 */
fun String?.startsWithAny(vararg values: String): Boolean {
	for (value: String in values) {
		// A null receiver never matches. With no values given, the result is false.
		if (this != null && this.startsWith(value)) return true
	}
	return false
}

fun String.doIfNotBlank(action: (String) -> Unit) {
	if (isNotBlank()) action(this)
}

fun String.doIfNotBlankOrNull(action: (String) -> Unit) {
	if (isNotBlankOrNull()) action(this)
}

/**
 * Static factory to allow brevity when creating empty strings.
 */
fun String.Companion.empty(): String = ""

fun String?.getIfNotBlank(fallback: String = ""): String {
	// Whitespace-only counts as blank and also returns fallback.
	return if (this == null || isBlank()) fallback
	else this
}

fun String?.isNotBlankOrNull(): Boolean = !isNullOrBlank()

/**
 * Accepts an optional leading minus and an optional fraction; "1.", ".5", "+1" and exponents are
 * rejected.
 */
fun String.isNumeric(): Boolean = matches("-?\\d+(\\.\\d+)?".toRegex())

fun String?.notEquals(other: String?, ignoreCase: Boolean = false): Boolean {
	return !this.equals(other, ignoreCase)
}

fun String?.orNullIfBlank(): String? {
	return if (this == null || isBlank()) null else this
}

fun String.removeAllSpaces(): String {
	return this.replace("\\s".toRegex(), String.empty())
}

fun String.toHttpUrlBuilder(): HttpUrl.Builder? {
	return this.toHttpUrlOrNull()?.newBuilder()
}

fun String.toMNString(): MNString {
	return MNString.fromString(this)
}

fun String.toMonthDayYearDate(): String {
	return TimeWizard.formatStandard(this, TimeFormat.Standard.SHORT_DATE)
}

fun String.toRelativeLongFutureTime(): String {
	return TimeWizard.formatRelative(this, TimeFormat.Relative.LONG_FUTURE)
}

fun String.toRelativeLongPastTime(): String {
	return TimeWizard.formatRelative(this, TimeFormat.Relative.LONG_PAST)
}

fun String.toRelativeShortPastTime(): String {
	return TimeWizard.formatRelative(this, TimeFormat.Relative.SHORT_PAST)
}

fun String.toSmartDateLong() : String {
	return TimeWizard.formatSmart(this, TimeFormat.Smart.LONG_DATE)
}

fun String.toSmartDateMedium() : String {
	return TimeWizard.formatSmart(this, TimeFormat.Smart.MEDIUM_DATE)
}

fun String.toSmartDateShort() : String {
	return TimeWizard.formatSmart(this, TimeFormat.Smart.SHORT_DATE)
}

fun String.toStandardTime(): String {
	return TimeWizard.formatStandard(this, TimeFormat.Standard.TIME)
}

fun String.toStandardTimeWithTimeZone(): String {
	return TimeWizard.formatStandard(this, TimeFormat.Standard.TIME_TZ)
}
