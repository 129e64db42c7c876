package ui.panel.characteristics

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionController.SessionListener
import items.ViewTypeItem

/**
 * Creates and binds the rows of one view type of the panel characteristics list.
 */
interface ViewHolderFactory {
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ViewTypeItem, tapListener: SessionListener)
}
