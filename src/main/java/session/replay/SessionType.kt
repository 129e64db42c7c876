package session.replay

import rx.Observable

/**
 * Turns sampling ticks into replay frames.
 */
class SessionType {
    /** A tick with no new capture. */
    fun sample(hash: String?): Observable<SessionFrame> = Observable.just(SessionFrame(hash))

    /** A tick whose capture was saved under hash. */
    fun createObservable(hash: String?): Observable<SessionFrame> = sample(hash)
}
