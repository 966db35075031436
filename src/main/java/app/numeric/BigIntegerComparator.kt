/*
 * A function object that compares its stored BigInteger with each value it is given.
 */
package app.numeric



import com.ionspin.kotlin.bignum.integer.BigInteger
class BigIntegerComparator(private val currentIndex: BigInteger) : (BigInteger) -> Int {
    override fun invoke(value: BigInteger): Int {
        return currentIndex.compare(value)
    }
}
