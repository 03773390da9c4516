@file:JvmName("a")

package f.l

/**
 * Identical references, including two nulls, compare equal. A null sorts before any non-null
 * value.
 */
public inline fun <T : Comparable<*>> a(a: T?, b: T?): Int {
    return when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any?>).compareTo(b)
    }
}

public fun <T : Comparable<T>> b(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>
