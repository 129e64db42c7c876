/*
 * Mutable holder for the inner browser's start url and dialog texts. Fields are reassigned in
 * place, so every holder of the instance sees the updates.
 */
package app.injection3

data class InnerBrowserModel(
    var url: String? = null,
    var recordAllViews: Boolean = false,
    var confirmQuitTitle: String = "",
    var confirmQuitMessage: String = "",
    var confirmQuitOk: String = "",
    var confirmQuitCancel: String = "",
    var connectionLostTitle: String = "",
    var connectionLostMessage: String = "",
    var connectionLostRetry: String = "",
    var connectionLostQuit: String = ""
)
