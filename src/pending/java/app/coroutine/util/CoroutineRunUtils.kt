/*
 * Starts suspend blocks at once on the calling thread, without dispatch, and turns exceptions
 * thrown there into completion failures instead of letting them escape. The two *Catching
 * functions run the block inside the completion's thread context and resume the completion only
 * when the block did not suspend. The ScopeCoroutine extensions instead finish the scope through
 * makeCompletingOnce and return its final state or COROUTINE_SUSPENDED. The file-level suppression
 * permits the kotlinx.coroutines internals used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block right away in the completion's thread context and resumes the completion
// with its result or failure, unless the block suspended.
fun <T> startCoroutineCatching(block: suspend () -> T, completion: Continuation<T>) {
    // Debug probes may wrap the completion, so the wrapped one is used both to start the block and
    // to resume it.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context's thread-local elements are installed around the start, and the finally
        // block restores them even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension reaches the completion as a failure, and
        // the return prevents a second resume below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended will resume the completion itself later, so resuming here would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as startCoroutineCatching, except that the block runs with receiver as this.
 */
fun <T, R> startCoroutineWithValueCatching(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs the block with this scope coroutine as its continuation. It returns the final value,
 * returns COROUTINE_SUSPENDED while children are still running, or throws the recorded failure.
 */
public fun <R, T> ScopeCoroutine<T>.runScopedAndAwait(
    receiver: R,
    block: suspend R.() -> T,
): Any? = run {

    try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // The thrown exception is wrapped so that makeCompletingOnce records it as an exceptional
        // completion.
        CompletedExceptionally(e)
    }.also { result ->
        if (result !== COROUTINE_SUSPENDED) {
            makeCompletingOnce(result).also { retStatus ->
                if (retStatus === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
                if (retStatus is CompletedExceptionally) throw retStatus.cause
                return retStatus.unboxState()
            }
        }
    }

}


// Like runScopedAndAwait, but a timeout raised for this very coroutine yields the block's own result.
public fun <R, T> ScopeCoroutine<T>.runScopedWithTimeout(
    receiver: R,
    block: suspend R.() -> T,
): Any? = run {
    val result =
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
    if (result === COROUTINE_SUSPENDED) return@run COROUTINE_SUSPENDED
    val retStatus = makeCompletingOnce(result)
    if (retStatus === COMPLETING_WAITING_CHILDREN) return@run COROUTINE_SUSPENDED
    if (retStatus is CompletedExceptionally) {
        val cause = retStatus.cause
        // Only a timeout raised for this coroutine is absorbed. If the block returned 5 while its
        // own timeout fired, 5 is returned; a timeout from a nested coroutine is rethrown.
        if (cause is TimeoutCancellationException && cause.coroutine === this) {
            if (result is CompletedExceptionally) throw result.cause
            return@run result
        } else {
            throw cause
        }
    }
    retStatus.unboxState()
}
