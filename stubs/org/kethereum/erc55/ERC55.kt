// Stand-in for KEthereum (JitPack), not served by any registry: the ERC-55 mixed-case address checksum, with Keccak-256 from Bouncy Castle.
package org.kethereum.erc55

import org.bouncycastle.crypto.digests.KeccakDigest
import org.kethereum.model.Address

// Upper-cases each letter of the address whose nibble in keccak256(lower-case hex) is 8 or more.
fun Address.withERC55Checksum(): Address {
    val lower = cleanHex.lowercase()
    val hash = keccak256(lower.toByteArray(Charsets.US_ASCII))
    val checksummed = lower.mapIndexed { index, char ->
        val byte = hash[index / 2].toInt() and 0xff
        val nibble = if (index % 2 == 0) byte shr 4 else byte and 0x0f
        if (char.isLetter() && nibble >= 8) char.uppercaseChar() else char
    }.joinToString("")
    return Address("0x$checksummed")
}

fun Address.hasValidERC55Checksum(): Boolean = withERC55Checksum().hex == hex

private fun keccak256(input: ByteArray): ByteArray {
    val digest = KeccakDigest(256)
    digest.update(input, 0, input.size)
    return ByteArray(32).also { digest.doFinal(it, 0) }
}
