/*
 * Shares the application context that App.onCreate stores; reading it before then throws.
 */
package app.beat.common

import android.content.Context

/**
 * Holds the application context; the Application class sets it before anything reads it.
 */
object AppContextHolder {
    lateinit var context: Context
}
