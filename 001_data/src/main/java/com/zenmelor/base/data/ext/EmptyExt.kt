/*
 * Null-to-default extensions: a null Int or Long becomes 0, and a null Boolean becomes false.
 */
package com.zenmelor.base.data.ext

fun Int?.orEmpty(): Int = this ?: 0

fun Long?.orEmpty(): Long = this ?: 0

fun Boolean?.orEmpty(): Boolean = this ?: false
