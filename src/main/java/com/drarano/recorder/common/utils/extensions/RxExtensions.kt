/*
 * Subscribes a Completable so its work runs on the IO scheduler and both callbacks run on the
 * Android main thread. It returns the Disposable the caller keeps in order to cancel it.
 */
package com.drarano.recorder.common.utils.extensions

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

fun Completable.performIOBackground(
        onErrorArg: (Throwable) -> Unit,
        onCompleteArg: () -> Unit
): Disposable = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
                onError = onErrorArg,
                onComplete = onCompleteArg
        )
