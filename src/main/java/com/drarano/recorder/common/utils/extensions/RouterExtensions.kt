/*
 * Wraps Conductor router calls so callers pass a controller and optional change handlers instead
 * of building a RouterTransaction themselves. Push and replace both set the given pop and push
 * handlers on a new transaction. Setting the root does nothing once the router already has a root
 * controller.
 */
package com.drarano.recorder.common.utils.extensions

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

/**
 * A null or empty tag leaves the transaction untagged. Both handlers default to a new HorizontalChangeHandler
 * instance.
 */
fun Router.pushController(
    controller: Controller,
    pushChangeHandler: AnimatorChangeHandler = HorizontalChangeHandler(),
    popChangeHandler: AnimatorChangeHandler = HorizontalChangeHandler(),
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
    pushChangeHandler: AnimatorChangeHandler = HorizontalChangeHandler(),
    popChangeHandler: AnimatorChangeHandler = HorizontalChangeHandler()
) {
    val transaction = RouterTransaction.with(controller)
        .popChangeHandler(popChangeHandler)
        .pushChangeHandler(pushChangeHandler)
    // Swaps out the current top controller rather than adding a new one above it.
    replaceTopController(transaction)
}

fun Router.setRoot(controller: Controller) {
    // Calling this twice keeps the first root and its stack, and the second controller is dropped.
    if (!hasRootController()) {
        val transaction = RouterTransaction.with(controller)
        setRoot(transaction)
    }
}
