package app.chathead

/** What the chat head is doing, as ChatHeadsAnimator last left it. */
enum class ChatHeadStateRef {
    ACTIVE,
    INACTIVE,
    HIDDEN,
    CLICKED,
    DISABLED
}
