package app.deleteaccount

import app.ui.base.ErrorDialog

/**
 * The delete-account screen as its presenter drives it.
 */
interface DeleteAccountView : ErrorDialog {
    fun onAccountDeleted()

    fun openSupport()
}
