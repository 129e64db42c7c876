package app.appstart

import android.text.method.LinkMovementMethod

/**
 * Movement method that lets the links in a TextView's text be tapped.
 */
class ClickableLinkMovementMethod : LinkMovementMethod()
