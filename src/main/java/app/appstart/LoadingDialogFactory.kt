package app.appstart

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.graphql.IconResources
import app.graphql.LayoutIds
import app.graphql.ThemeIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object LoadingDialogFactory {
    /**
     * Creates a non-cancelable dialog that shows the loading layout.
     * @param context the current activity the dialog should be shown on
     * @return the dialog that should be shown at the beginning of a loading process and that should
     * be dismissed as soon as the data is loaded completely, or null without a context.
     */
    fun createDialog(context: Context?): AlertDialog? {
        // A null context yields null and no dialog is built.
        return context?.let {
            val builder = MaterialAlertDialogBuilder(context, ThemeIds.AlertDialogTheme)
            // Inflating with a null root means no parent is used to apply the root view's layout
            // params.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            builder.setView(inflater.inflate(LayoutIds.dialog_loading, null))
            // Back presses and outside taps never dismiss the dialog, so the caller must dismiss
            // it after loading.
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            dialog.setIcon(IconResources.logo_icon)
            dialog
        }
    }
}
