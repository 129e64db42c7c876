package com.drarano.recorder.common.utils.extensions

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import p4.a_2
import p4.c_2

/**
 * A null or empty tag leaves the transaction untagged. Both handlers default to a new c_2
 * instance.
 */
fun Router.pushController(
    controller: Controller,
    pushChangeHandler: a_2 = c_2(),
    popChangeHandler: a_2 = c_2(),
    tag: String? = ""
) {
    RouterTransaction.with(controller)
        .popChangeHandler(popChangeHandler)
        .pushChangeHandler(pushChangeHandler)
        .apply {
            if (!tag.isNullOrEmpty()) {
                this.tag(tag)
            }
        }
        .also {
            pushController(it)
        }
}

fun Router.replaceTopController(
    controller: Controller,
    pushChangeHandler: a_2 = c_2(),
    popChangeHandler: a_2 = c_2()
) {
    val transaction = RouterTransaction.with(controller)
        .popChangeHandler(popChangeHandler)
        .pushChangeHandler(pushChangeHandler)
    replaceTopController(transaction)
}

/**
 * Does nothing if a root already exists, so calling it again never resets the back stack.
 */
fun Router.setRoot(controller: Controller) {
    if (!hasRootController()) {
        val transaction = RouterTransaction.with(controller)
        setRoot(transaction)
    }
}
