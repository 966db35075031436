// Stand-in for KEthereum (JitPack), not served by any registry: an Ethereum account address.
package org.kethereum.model

data class Address(private val input: String) {
    val cleanHex: String = input.removePrefix("0x").removePrefix("0X")
    val hex: String = "0x$cleanHex"

    override fun toString(): String = hex
}
