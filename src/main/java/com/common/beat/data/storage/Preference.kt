/*
 * Property delegate that keeps a value in one app-wide SharedPreferences file under a fixed key:
 * reading returns the stored value or the default, and assigning writes it. The default's runtime
 * type picks the getter and the assigned value's type picks the putter, so only Int, Long,
 * Boolean, String and Float work.
 */
package com.common.beat.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.beat.common.AppContextHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T : Any?> constructor(private val key: String, private val defaultValue: T) :
    ReadWriteProperty<Any?, T> {

    companion object {
        // Shared by all preference delegates of the app.
        private val mPreferences: SharedPreferences by lazy { AppContextHolder.context.getSharedPreferences("open_github", Context.MODE_PRIVATE) }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = writePreference(key, value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = readPreference(key, defaultValue)

    @Suppress("UNCHECKED_CAST")
    fun readPreference(key: String, value: T): T {
        val preference = with(mPreferences) {
            // A null default matches no branch and throws.
            when (value) {
                is Int -> getInt(key, value)
                is Long -> getLong(key, value)
                is Boolean -> getBoolean(key, value)
                is String -> getString(key, value)
                is Float -> getFloat(key, value)
                else -> throw IllegalArgumentException("This type can't be saved into SharedPreferences")
            }
        }
        return preference as T
    }

    @SuppressLint("CommitPrefEdits")
    fun writePreference(key: String, value: T) {
        val editor = mPreferences.edit()
        // An unsupported or null value throws before apply, so nothing is written; apply updates
        // memory at once and saves to disk in the background.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into SharedPreferences")
        }.apply()
    }
}
