package app.template

/**
 * The two buttons of a TemplateView.
 */
interface ActionsCallback {
    fun onActionButtonClicked()

    fun onSecondaryButtonClicked()
}
