/*
 * Extension functions on Path that read, write or append a whole text through java.nio streams,
 * using the given charset or UTF-8 by default. Each one closes its stream with use, even when an
 * exception is thrown.
 */
package app.io.paths

import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.StandardOpenOption

@SinceKotlin("1.5")
public fun Path.appendText(text: CharSequence, charset: Charset = Charsets.UTF_8): Unit {
    // Because APPEND is given without CREATE, Files.newOutputStream throws if the file does not
    // exist yet.
    Files.newOutputStream(this, StandardOpenOption.APPEND).writer(charset).use { it.append(text) }
}

@SinceKotlin("1.5")
public fun Path.readText(charset: Charset = Charsets.UTF_8): String = Files.newInputStream(this).reader(charset).use { it.readText() }


@SinceKotlin("1.5")
public fun Path.writeText(text: CharSequence, charset: Charset = Charsets.UTF_8, vararg options: OpenOption): Unit {
    // With no options, Files.newOutputStream creates the file or truncates an existing one. Any
    // options passed here replace that default.
    Files.newOutputStream(this, *options).writer(charset).use { it.append(text) }
}
