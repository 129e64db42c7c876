package app.floatingbar

import callbacks.FloatingBarActions

/**
 * The floating bar's taps as task actions: the primary button is success, the secondary abandon
 * (or, in single-button mode, quit), the link and the hyperlink read more, the accessory dismiss.
 */
interface FloatingBarListener : FloatingBarActions {
    fun onReadMore()
    fun onAbandon()
    fun onDismiss()
    fun onSuccess()
    fun onQuit()

    override fun onPrimaryClick() = onSuccess()
    override fun onSecondaryClick() = onAbandon()
    override fun onLinkClick() = onReadMore()
    override fun onHyperlinkClick() = onReadMore()
    override fun onAccessoryClick() = onDismiss()
}
