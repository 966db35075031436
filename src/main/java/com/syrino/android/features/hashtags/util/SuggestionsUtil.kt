/*
 * Works out which character ranges of a CustomEditText to recolor after an edit, and inserts a
 * chosen hashtag at the cursor. doOnTextChanged sorts each change by its start, before and count
 * values and by the view's paste and cut flags, then calls a builder. Each builder gives a token
 * the field's own text color and gives hashtag matches the current network theme's link color.
 * Tokens are runs of characters between StringUtil word-break characters, and findTokenStart and
 * findTokenEnd locate them.
 */
package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.CustomEditText
import timber.log.Timber
import java.util.regex.Matcher
import kotlin.jvm.JvmStatic

@Suppress("UNUSED")
object SuggestionsUtil {
    const val AT_MENTION_MAX_KEYWORDS = 3
    const val AT_MENTION_COMPLETION_THRESHOLD = 1
    const val DELIMITERS = "#@"

    /**
     * Blank or whitespace-only keywords give 50, and any other text gives 300.
     */
    @JvmStatic
    fun getDuration(keywords: String): Long =
        if (keywords.isBlank()) {
            50L
        } else {
            300L
        }

    /**
     * Uses the view's own tokenizer to find the token bounds around the cursor, replaces that
     * token with the hashtag and puts the cursor after it; with no tokenizer nothing changes.
     */
    @JvmStatic
    fun addHashtag(hashtag: String, customEditText: CustomEditText) {
        customEditText.tokenizer?.apply {
            val tokenStart = this.findTokenStart(customEditText.text, customEditText.selectionStart)
            val tokenEnd = this.findTokenEnd(customEditText.text, customEditText.selectionStart)
            customEditText.text = customEditText.text.replace(tokenStart, tokenEnd, hashtag)
            customEditText.setSelection(tokenStart + hashtag.length)
            customEditText.appendSpace()
        }
    }

    // Computes the text color ranges (plain text and hashtags) affected by the latest edit.
    fun doOnTextChanged(
        customEditText: CustomEditText,
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ): ArrayList<TextColorizationWrapper> {
        if (text == null || text.isBlank()) return arrayListOf()
        // A net gain of one character counts as typing, and so does any larger insertion without
        // the paste flag, e.g. count 5 replacing before 3.
        val isTyped = !(count - before != 1 && (count <= 1 || customEditText.isPasteDetected))
        val isDeleted = before - count > 0 && !customEditText.isCutDetected
        val isTextSet = count == text.length && start == 0
        val primaryColor = MNColor.fromColor(customEditText.textColors.defaultColor)

        // The paste and cut flags are tested and cleared before the count-based cases, so a flag
        // that is set once is consumed by the next change.
        return when {
            customEditText.isPasteDetected -> {
                customEditText.clearPasteDetected(); buildInsertedColorizations(text, start, count, primaryColor)
            }
            customEditText.isCutDetected -> {
                customEditText.clearCutDetected(); buildColorizationsAroundIndex(text, start, primaryColor)
            }
            isDeleted -> buildColorizationsAroundIndex(text, start, primaryColor)
            isTextSet -> buildInsertedColorizations(text, start, count, primaryColor)
            isTyped -> arrayListOf<TextColorizationWrapper>().also { colorizations ->
                if (text.isEmpty()) {
                    return@also
                }
                // Typing a break character just before a non-break one also recolors the token
                // after it; e.g. with space as a break character, a space at index 3 of '#ab cd'
                // reaches 'cd'.
                if (start < text.length - 1) {
                    if (StringUtil.isWordBreakCharacter(text[start])) {
                        if (!StringUtil.isWordBreakCharacter(text[start + 1])) {
                            colorizations.addAll(buildHashtagColorizations(primaryColor, text, start + 1))
                        }
                    }
                }
                // A typed break character ends the token before it, so the search steps back one
                // index to recolor that token.
                val searchIndex = if (StringUtil.isWordBreakCharacter(text[start])) start - 1 else start
                colorizations.addAll(buildHashtagColorizations(primaryColor, text, searchIndex))
            }
            else -> arrayListOf()
        }
    }

    fun buildInsertedColorizations(
        s: CharSequence,
        start: Int,
        count: Int,
        primaryColor: MNColor
    ): ArrayList<TextColorizationWrapper> = ArrayList<TextColorizationWrapper>().also { colorizations ->
        val rangeStart = findTokenStart(s, start)
        // findTokenEnd returns an inclusive index, so adding 1 makes the end exclusive; for 'hi
        // #tag' with start 3 and count 4, and space as the only break character, the range is 3 to
        // 7.
        val rangeEnd = findTokenEnd(s, start + count) + 1
        colorizations.add(TextColorizationWrapper(primaryColor, rangeStart, rangeEnd))

        // Matches are found in the substring, so their offsets are shifted by rangeStart back to
        // positions in s.
        val hashTagsMatcher : Matcher =  StringUtil.getHashtagsMatcher(s.subSequence(rangeStart, rangeEnd).toString())
        while(hashTagsMatcher.find()) {
            colorizations.add(
                TextColorizationWrapper(
                    Network.current().theme.linkColor,
                    rangeStart + hashTagsMatcher.start(),
                    rangeStart + hashTagsMatcher.end()
                )
            )
        }
    }

    /**
     * After a deletion or cut, recolors the tokens at start and at start - 1, the two sides of the
     * removed text; a start of 0 gives -1, which both finders clamp to 0.
     */
    fun buildColorizationsAroundIndex(
        s: CharSequence,
        start: Int,
        primaryColor: MNColor
    ): ArrayList<TextColorizationWrapper> {
        if (s.isEmpty()) {
            return arrayListOf()
        }
        return ArrayList<TextColorizationWrapper>().apply {
            addAll(buildHashtagColorizations(primaryColor, s, start))
            addAll(buildHashtagColorizations(primaryColor, s, start - 1))
        }
    }

    /**
     * Only the first hashtag match is painted, from the token start for the length of the match;
     * when searchIndex is on a break character, the token is that single character.
     */
    fun buildHashtagColorizations(primaryColor: MNColor, s: CharSequence, searchIndex: Int) : ArrayList<TextColorizationWrapper> {
        val start = findTokenStart(s, searchIndex)
        val end = findTokenEnd(s, searchIndex) + 1
        val colorizations = ArrayList<TextColorizationWrapper>()
        val hashTagsMatcher : Matcher =  StringUtil.getHashtagsMatcher(s.subSequence(start, end).toString())
        colorizations.add(TextColorizationWrapper(primaryColor, start, end))
        if(hashTagsMatcher.find()) {
            colorizations.add(
                TextColorizationWrapper(
                Network.current().theme.linkColor,
                start,
                start + hashTagsMatcher.group().length,
            )
            )
        }
        return colorizations
    }

    // Returns the index of the last character of the token containing pos.
    fun findTokenEnd(s: CharSequence, pos: Int): Int {
        if (s.isEmpty()) {
            Timber.w("Can't find end of token on an empty character sequence")
            return 0
        }
        // Positions outside the text are clamped, so a cursor at s.length scans from the last
        // character.
        val index: Int = when {
            pos == 0 -> {
                0
            }
            pos < 0 -> {
                Timber.w("Starting scan with negative initial position -- starting from 0")
                0
            }
            pos >= s.length -> {
                Timber.w("Starting scan with pos > size -- starting from end of character sequence")
                s.length - 1
            }
            else -> {
                pos
            }
        }
        if (StringUtil.isWordBreakCharacter(s[index])) {
            Timber.w("Attempting to find the start of a token when at a character break character")
            return index
        }
        var curIndex = index
        // With space as a break character, 'ab cd' from 0 stops on the space at 2 and returns 1,
        // while 'ab' from 0 stops at the last index with no break and returns 1.
        while (curIndex < s.length - 1 && !StringUtil.isWordBreakCharacter(s[curIndex])) {
            curIndex++
        }
        return if (StringUtil.isWordBreakCharacter(s[curIndex])) curIndex - 1 else curIndex
    }

    // Returns the index of the first character of the token containing pos.
    fun findTokenStart(s: CharSequence, pos: Int): Int {
        if (s.isEmpty()) {
            Timber.w("Can't find start of token on an empty character sequence")
            return 0
        }
        val index: Int = pos.coerceIn(0, s.length - 1)
        if (StringUtil.isWordBreakCharacter(s[index])) {
            Timber.w("Attempting to find the start of a token when at a character break character")
            return index
        }

        var curIndex = index
        while (curIndex > 0 && !StringUtil.isWordBreakCharacter(s[curIndex])) {
            curIndex--
        }
        // E.g. 'ab cd' from 4 stops on the space at 2 and returns 3, the first letter after the
        // break.
        return if (StringUtil.isWordBreakCharacter(s[curIndex])) curIndex + 1 else curIndex
    }
}
