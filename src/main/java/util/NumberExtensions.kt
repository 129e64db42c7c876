package util

fun Int.toBoolean(): Boolean = this != 0

fun Int.secondsToMillis(): Long = this * 1000L
