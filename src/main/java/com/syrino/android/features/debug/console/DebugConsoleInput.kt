/*
 * Turns one typed console line into a command name, positional arguments, flags and named fields.
 * parse runs a character-level state machine held in Parser, which emits typed tokens into a list.
 * A second pass over those tokens fills the result: the first token is the command, and the rest
 * are sorted by type. A field name is held until the next BLOCK token supplies its value. The
 * getters answer lookups with caller-supplied defaults when a name is missing or an index is out
 * of range.
 */
package com.syrino.android.features.debug.console

import com.syrino.android.features.debug.console.DebugConsoleInput.Parser.ParserState
import com.syrino.android.features.debug.console.DebugConsoleInput.Parser.PartType

/**
 * Built only through parse, which sets the four public vars after the constructor stores the raw
 * text.
 */
class DebugConsoleInput private constructor(
    val originalInput: String,
)
{
    /**
     * Mutable scratch state for one parse. state picks how the next character is read, escaped
     * records a pending backslash, quoted tells double quotes (true) from single quotes (false),
     * and buffer collects the characters of the current token.
     */
    class Parser(val input: String)
    {
        /**
         * Int constants for the four modes of the character loop; state holds one of them and
         * starts in READ_BLOCK.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ParserState
        {
            companion object
            {
                const val READ_BLOCK = 0
                const val READ_FLAG = 1
                const val READ_OPTION = 2
                const val READ_QUOTE = 3
            }
        }

        /**
         * Type tags stored with each token; the second pass in parse uses them to route a token to
         * arguments, flags or fields.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class PartType
        {
            companion object
            {
                const val BLOCK = 0
                const val FLAG = 1
                const val LONG_FLAG = 2
                const val FIELD = 3
            }
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class Tokens
        {
            companion object
            {
                const val BACKSLASH = "\\"
                const val DASH = "-"
                const val DOUBLE_QUOTE = "\""
                const val EQUAL = "="
                const val SINGLE_QUOTE = "'"
                const val SPACE = " "
            }
        }

        var state = ParserState.READ_BLOCK
        var escaped = false
        var quoted = false
        val buffer = StringBuilder()
        val tokens = ArrayList<Pair<String, Int>>()

        /**
         * Closes the current token: a non-empty buffer becomes one (text, type) pair. An empty
         * buffer adds nothing, which is why repeated spaces or a separator at the start produce no
         * empty tokens.
         */
        fun flush(type: Int)
        {
            if (buffer.isNotEmpty())
            {
                tokens.add(buffer.toString() to type)
                buffer.clear()
            }
        }
    }

    companion object
    {
        // Example: "set --name=foo -v bar" yields the tokens (set,BLOCK), (name,FIELD),
        // (foo,BLOCK), (v,LONG_FLAG) and (bar,BLOCK). So command is "set", fields is {name=foo},
        // flags is [v] and arguments is [bar].
        fun parse(input: String): DebugConsoleInput
        {
            val debugConsoleInput = DebugConsoleInput(input)
            val flags = mutableListOf<String>()
            val fields = mutableMapOf<String, String>()
            val blocks = mutableListOf<String>()

            val parser = Parser(input)

            parser.tokens.clear()

            // Trailing space makes sure the last part gets flushed
            val text = "${parser.input} "

            var chr: Char
            // Field name waiting for its value; it is reset once a BLOCK token consumes it.
            var currentFieldName = ""

            for (index in text.indices)
            {
                chr = text[index]

                when (parser.state)
                {
                    // In plain text, a space ends the token, a dash switches to flag reading and a
                    // quote starts quoted reading, and each of these first flushes what was
                    // collected as a BLOCK. For example, "a-b" splits into the block "a" and the
                    // flag "b".
                    ParserState.READ_BLOCK ->
                    {
                        when
                        {

                            // A backslash escapes only a following space or backslash here; before
                            // other characters the pending escape is dropped.
                            chr == '\\' ->
                            {
                                if (parser.escaped)
                                {
                                    parser.buffer.append(chr)
                                    parser.escaped = false
                                }
                                else
                                {
                                    parser.escaped = true
                                }
                            }

                            chr == '\'' ->
                            {
                                parser.state = ParserState.READ_QUOTE
                                parser.quoted = false
                                parser.escaped = false
                                parser.flush(PartType.BLOCK)
                            }

                            chr == '"' ->
                            {
                                parser.state = ParserState.READ_QUOTE
                                parser.quoted = true
                                parser.escaped = false
                                parser.flush(PartType.BLOCK)
                            }

                            chr == '-' ->
                            {
                                parser.state = ParserState.READ_FLAG
                                parser.escaped = false
                                parser.flush(PartType.BLOCK)
                            }

                            // An escaped space stays inside the token, so "a\ b" becomes the one
                            // argument "a b".
                            chr == ' ' ->
                            {
                                when (parser.escaped)
                                {
                                    true ->
                                    {
                                        parser.buffer.append(chr)
                                        parser.escaped = false
                                    }

                                    else -> parser.flush(PartType.BLOCK)
                                }
                            }

                            else ->
                            {
                                parser.buffer.append(chr)
                                parser.escaped = false
                            }
                        }
                    }

                    // Dashes are skipped anywhere in a flag, so "-v" and "--v" both give the token
                    // "v" typed LONG_FLAG. An equal sign instead makes the text collected so far a
                    // field name.
                    ParserState.READ_FLAG ->
                    {
                        when
                        {
                            chr == '-' ->
                            {
                                // ignore this character
                            }

                            chr == '=' ->
                            {
                                parser.state = ParserState.READ_OPTION
                                parser.flush(PartType.FIELD)
                            }

                            chr == ' ' ->
                            {
                                parser.state = ParserState.READ_BLOCK
                                parser.flush(PartType.LONG_FLAG)
                            }

                            else -> parser.buffer.append(chr)
                        }
                    }

                    // Reading a field value after "=". Quote characters are kept literally here,
                    // and a further "=" turns the collected text into another field name rather
                    // than a value.
                    ParserState.READ_OPTION ->
                    {
                        when
                        {
                            chr == ' ' ->
                            {
                                parser.state = ParserState.READ_BLOCK
                                // A value ended by a space is typed BLOCK, so "--name=value"
                                // stores "value" as the pending field name's value.
                                parser.flush(PartType.BLOCK)
                            }

                            chr == '=' ->
                            {
                                parser.state = ParserState.READ_BLOCK
                                parser.flush(PartType.FIELD)
                            }

                            else -> parser.buffer.append(chr)
                        }
                    }

                    // Inside quotes, spaces and dashes are kept. Only the matching unescaped quote
                    // ends the token, and the other kind of quote is copied as a normal character.
                    ParserState.READ_QUOTE ->
                    {
                        when
                        {
                            // Two backslashes give one, and a single backslash is dropped unless
                            // the next character is the active quote; for example, 'it\'s' reads
                            // as it's.
                            chr == '\\' ->
                            {
                                if (parser.escaped)
                                {
                                    parser.buffer.append(chr)
                                    parser.escaped = false
                                }
                                else
                                {
                                    parser.escaped = true
                                }
                            }

                            chr == '\'' ->
                            {
                                when (parser.quoted)
                                {
                                    true -> parser.buffer.append(chr)

                                    else -> when (parser.escaped)
                                    {
                                        true ->
                                        {
                                            parser.buffer.append(chr)
                                            parser.escaped = false
                                        }

                                        else ->
                                        {
                                            // A closing quote flushes the quoted text as one
                                            // BLOCK. An empty pair such as '' adds no token,
                                            // because flush skips an empty buffer.
                                            parser.state = ParserState.READ_BLOCK
                                            parser.flush(PartType.BLOCK)
                                        }
                                    }
                                }
                            }

                            chr == '"' ->
                            {
                                when (parser.quoted)
                                {
                                    true ->
                                    {
                                        when (parser.escaped)
                                        {
                                            true ->
                                            {
                                                parser.buffer.append(chr)
                                                parser.escaped = false
                                            }

                                            else ->
                                            {
                                                parser.state = ParserState.READ_BLOCK
                                                parser.flush(PartType.BLOCK)
                                            }
                                        }
                                    }

                                    else -> parser.buffer.append(chr)
                                }
                            }

                            else ->
                            {
                                parser.buffer.append(chr)
                                parser.escaped = false
                            }
                        }
                    }
                }
            }

            // Second pass: the first token becomes the command whatever its type, even a flag, and
            // each later token is routed by its PartType.
            parser.tokens.forEachIndexed { index, part ->
                when (index)
                {
                    0 -> debugConsoleInput.command = part.first
                    else ->
                    {
                        when (part.second)
                        {
                            PartType.BLOCK ->
                            {
                                // A block following a field name is that field's value
                                if (currentFieldName.isNotEmpty())
                                {
                                    fields[currentFieldName] = part.first
                                    currentFieldName = ""
                                }
                                else
                                {
                                    blocks.add(part.first)
                                }
                            }

                            // Each character of a FLAG token becomes its own flag; for example,
                            // "abc" adds a, b and c.
                            PartType.FLAG -> flags.addAll(part.first.map { char -> char.toString() })

                            PartType.LONG_FLAG -> flags.add(part.first)

                            // The name stays pending across flag tokens until the next BLOCK, so
                            // "set --name= -v x" stores x under name and still records the flag v.
                            // A second FIELD before any BLOCK replaces the pending name.
                            PartType.FIELD -> currentFieldName = part.first
                        }
                    }
                }
            }

            // distinct drops repeated flags and keeps first-seen order, so "-v -v" counts once.
            debugConsoleInput.flags = flags.distinct()
            debugConsoleInput.fields = fields
            debugConsoleInput.arguments = blocks

            return debugConsoleInput
        }
    }

    var arguments: List<String> = emptyList()
    var command = ""
    var flags: List<String> = emptyList()
    var fields: Map<String, String> = emptyMap()

    val argumentsCount get() = arguments.size
    val hasArguments get() = arguments.isNotEmpty()

    val fieldsCount get() = fields.size
    val hasFields get() = fields.isNotEmpty()

    val flagsCount get() = flags.size
    val hasFlags get() = flags.isNotEmpty()

    /**
     * Both index operators fall back to an empty string, because getField and getArgument default
     * to one.
     */
    operator fun get(key: String): String = getField(key)

    operator fun get(index: Int): String = getArgument(index)

    /**
     * Any index outside 0 until size, negative ones included, returns defaultValue.
     */
    fun getArgument(index: Int, defaultValue: String = ""): String = when (index)
    {
        in 0 until arguments.size -> arguments[index]
        else -> defaultValue
    }

    /**
     * Also returns defaultValue when the argument is present but is not a valid Int, such as "12a"
     * or a number beyond Int range.
     */
    fun getArgumentAsInteger(index: Int, defaultValue: Int): Int
    {
        return when (index)
        {
            in 0 until arguments.size -> arguments[index].toIntOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    fun getArgumentAsLong(index: Int, defaultValue: Long): Long
    {
        return when (index)
        {
            in 0 until arguments.size -> arguments[index].toLongOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    fun getField(name: String, defaultValue: String = ""): String = fields[name] ?: defaultValue

    fun getFieldAsInteger(name: String, defaultValue: Int): Int = fields[name]?.toIntOrNull() ?: defaultValue

    fun getFieldAsLong(name: String, defaultValue: Long): Long = fields[name]?.toLongOrNull() ?: defaultValue

    fun hasField(name: String): Boolean = fields.containsKey(name)

    /**
     * The default long of "" never matches, because flush never stores an empty token. So only the
     * short name is checked unless long is given.
     */
    fun hasFlag(short: Char, long: String = ""): Boolean
    {
        return flags.contains(short.toString()) || flags.contains(long)
    }

    /**
     * Only the first character of short is compared, so "vx" checks the flag v.
     */
    fun hasFlag(short: String, long: String = ""): Boolean = hasFlag(short[0], long)

    fun hasLongFlag(long: String): Boolean = flags.contains(long)

}
