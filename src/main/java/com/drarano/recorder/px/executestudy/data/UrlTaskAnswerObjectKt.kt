@file:JvmName("UrlTaskAnswerObjectKt")

package com.drarano.recorder.px.executestudy.data

/**
 * Status of the URL task
 */
const val SUCCESS = "success"
