package callbacks

/** Taps on the floating task bar and its accessory. */
interface FloatingBarActions {
    fun onPrimaryClick()
    fun onSecondaryClick()
    fun onLinkClick()
    fun onHyperlinkClick()
    fun onAccessoryClick()
}
