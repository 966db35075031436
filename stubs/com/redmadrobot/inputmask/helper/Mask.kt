// Stand-in for Input Mask (com.redmadrobot:input-mask-android), not served by any registry: formats text with a mask.
// Mask syntax: inside [ ] each character is one input slot: 0 digit, 9 optional digit, A letter,
// a optional letter, _ letter or digit, - optional letter or digit, and … repeats the slot before it.
// Characters inside { } are fixed: shown and kept in the extracted value. Other characters are
// shown only (free), and dropped from the extracted value.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(val format: String) {

    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean
    )

    private sealed class State {
        class Value(val accepts: (Char) -> Boolean, val required: Boolean, val repeats: Boolean) : State()
        class Fixed(val char: Char) : State()
        class Free(val char: Char) : State()
    }

    private val states: List<State> = parse(format)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var caret = -1
        var inputIndex = 0
        var stateIndex = 0
        var affinity = 0

        fun markCaret() {
            if (caret < 0 && inputIndex >= text.caretPosition) caret = formatted.length
        }

        while (stateIndex < states.size) {
            markCaret()
            when (val state = states[stateIndex]) {
                is State.Free, is State.Fixed -> {
                    val char = if (state is State.Free) state.char else (state as State.Fixed).char
                    val hasMore = inputIndex < input.length
                    if (!hasMore && !(autocomplete && remainingAreConstant(stateIndex))) break
                    if (hasMore && input[inputIndex] == char) inputIndex++ else affinity--
                    formatted.append(char)
                    if (state is State.Fixed) extracted.append(char)
                    stateIndex++
                }
                is State.Value -> {
                    if (inputIndex >= input.length) break
                    val char = input[inputIndex]
                    when {
                        state.accepts(char) -> {
                            formatted.append(char)
                            extracted.append(char)
                            inputIndex++
                            affinity++
                            if (!state.repeats) stateIndex++
                        }
                        state.required -> {
                            // A character the slot does not accept is dropped.
                            inputIndex++
                            affinity--
                        }
                        else -> stateIndex++
                    }
                }
            }
        }
        markCaret()
        if (caret < 0) caret = formatted.length

        return Result(
            CaretString(formatted.toString(), caret.coerceAtMost(formatted.length)),
            extracted.toString(),
            affinity,
            isComplete(stateIndex)
        )
    }

    // The mask is complete when no required slot is left unfilled.
    private fun isComplete(fromState: Int): Boolean =
        states.drop(fromState).none { it is State.Value && it.required && !it.repeats }

    private fun remainingAreConstant(fromState: Int): Boolean {
        val rest = states.drop(fromState).takeWhile { it !is State.Value || !it.required }
        return rest.isNotEmpty() && rest.all { it !is State.Value }
    }

    private companion object {
        /**
         * Parsing makes no checks here: unknown slot symbols inside brackets are skipped, nested
         * or unclosed brackets are tolerated, and a backslash is taken as a literal free
         * character. The library's format compiler instead supports backslash escapes and throws a
         * format error for a malformed format.
         */
        fun parse(format: String): List<State> {
            val states = mutableListOf<State>()
            var mode = ' '
            for (char in format) {
                when {
                    mode == ' ' && char == '[' -> mode = '['
                    mode == ' ' && char == '{' -> mode = '{'
                    mode == '[' && char == ']' -> mode = ' '
                    mode == '{' && char == '}' -> mode = ' '
                    mode == '[' && char == '…' -> {
                        val previous = states.lastOrNull() as? State.Value
                        if (previous != null) {
                            states[states.lastIndex] = State.Value(previous.accepts, false, true)
                        }
                    }
                    mode == '[' -> valueState(char)?.let { states.add(it) }
                    mode == '{' -> states.add(State.Fixed(char))
                    else -> states.add(State.Free(char))
                }
            }
            return states
        }

        fun valueState(char: Char): State.Value? = when (char) {
            '0' -> State.Value(Char::isDigit, true, false)
            '9' -> State.Value(Char::isDigit, false, false)
            'A' -> State.Value(Char::isLetter, true, false)
            'a' -> State.Value(Char::isLetter, false, false)
            '_' -> State.Value(Char::isLetterOrDigit, true, false)
            '-' -> State.Value(Char::isLetterOrDigit, false, false)
            else -> null
        }
    }
}
