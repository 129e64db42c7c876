package session.replay

/**
 * One sampling tick of the session replay: the hash of the image saved for it, or null when the
 * tick captured nothing.
 */
class SessionFrame(val hash: String?)
