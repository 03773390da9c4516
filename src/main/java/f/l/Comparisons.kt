/*
 * Null-first comparison plus natural ordering, the latter taken from the standard library.
 */
package f.l

/**
 * Identical references, including two nulls, compare equal. A null sorts before any non-null
 * value.
 */
public inline fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    return when {
        // For example, (null, 3) gives −1, while two equal but distinct strings reach compareTo.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any?>).compareTo(b)
    }
}

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    kotlin.comparisons.naturalOrder()
