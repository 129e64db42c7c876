/*
 * Declares an empty class whose only member is an empty companion object.
 */
package app.webview

class WebViewRumEventMapper {

    companion object
}
