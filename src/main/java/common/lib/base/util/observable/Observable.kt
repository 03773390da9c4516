/*
 * Holds one value and notifies every callback on each set, even when the value is unchanged.
 */
package common.lib.base.util.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value whose callbacks are told each time it is set.
 */
class Observable<T>(private var value: T) {

    interface Callback<T> {
        fun onChanged(value: Observable<T>)
    }

    /**
     * The list is copy-on-write, so a callback may add callbacks while being notified; a newly
     * added one waits for the next set.
     */
    private val callbacks = CopyOnWriteArrayList<Callback<T>>()

    fun peek(): T = value

    fun addCallback(callback: Callback<T>) {
        callbacks.add(callback)
    }

    fun set(value: T) {
        this.value = value
        callbacks.forEach { it.onChanged(this) }
    }
}
