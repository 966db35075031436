/*
 * Immutable, serializable two-value holder whose equality and hash compare both values, with nulls
 * allowed.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;
import java.util.Objects;

public class MNPair<F extends Serializable, S extends Serializable> implements Serializable
{
    public final F first;
    public final S second;

    public MNPair(F first, S second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o)
    {
        // Uses instanceof, so a subclass instance can be equal to a plain pair with the same
        // values.
        if (!(o instanceof MNPair)) return false;
        MNPair<?, ?> p = (MNPair<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public String toString()
    {
        return "MNPair{" + first + " " + second + "}";
    }

    public static <A extends Serializable, B extends Serializable> MNPair<A, B> create(A a, B b)
    {
        return new MNPair<>(a, b);
    }

    @Override
    public int hashCode()
    {
        // XOR of the two hashes, with null counted as 0; swapped pairs such as (a, b) and (b, a)
        // therefore get the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
