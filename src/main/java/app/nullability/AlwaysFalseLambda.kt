/*
 * A single stateless predicate object that returns false for every argument.
 */
package app.nullability

object AlwaysFalseLambda : (Any) -> Boolean {
    override fun invoke(receiver: Any) = false
}
