/*
 * One shared instance queues runnables on the main looper; they run later, even when posted from
 * the main thread.
 */
package shared.app.core.manager.thread

import android.os.Handler
import android.os.Looper

/**
 * Runs runnables on the main thread.
 */
class MainThreadPoster private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {
        private val instance = MainThreadPoster()

        fun instance() = instance
    }
}
