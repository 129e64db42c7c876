package presentation

/**
 * The kinds of change PresentationManager queues for the next transition chain.
 */
enum class ActionType {
    PRESENT,
    DISMISS,
    SET_CONTENT,
    SET_CONTENT_BOUNDS,
    REMOVE_CONTENT,
    ATTACH_ACCESSORY,
    DETACH_ACCESSORY,
    SHOW_CHAT_HEADS,
    HIDE_CHAT_HEADS,
    SHOW_CONTENT_CONTAINER,
    HIDE_CONTENT_CONTAINER
}
