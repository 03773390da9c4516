/*
 * Present may hold null when T is nullable; Absent holds nothing.
 */
package com.common.beat.ext

/**
 * A value that is either present or absent.
 */
sealed class Outcome<out T>

data class Present<out T>(val value: T) : Outcome<T>()

object Absent : Outcome<Nothing>()
