package app.chathead

import android.view.View

/** What the chat head is doing, with the alpha and visibility it shows in that state. */
enum class ChatHeadStateRef(val alpha: Float, val visibility: Int) {
    ACTIVE(1f, View.VISIBLE),
    INACTIVE(0.5f, View.VISIBLE),
    HIDDEN(0f, View.GONE),
    CLICKED(1f, View.VISIBLE),
    DISABLED(0.5f, View.VISIBLE)
}
