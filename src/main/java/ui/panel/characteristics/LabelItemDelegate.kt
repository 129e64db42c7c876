/*
 * Binds a label-style characteristic row and writes the title only when it differs from the title
 * the row already shows. The adapter routes TYPE_TWO items here. Unlike the action row, it sets no
 * click listener and never changes the value view's visibility.
 */
package ui.panel.characteristics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.characteristics.CharacteristicsValuesModel
import app.graphql.LayoutIds
import app.graphql.ViewIds
import items.ViewTypeItem
import app.session.SessionController.SessionListener
import com.drarano.recorder.common.utils.extensions.inflate

class LabelItemDelegate : ViewHolderFactory {

    class LabelViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(LayoutIds.characteristicLabelItem)) {

        /**
         * Sets the title when it differs from the shown one.
         *
         * @return true if the value view is gone after a title change,
         * or visible when the title was unchanged; false otherwise
         */
        fun updateLabel(item: CharacteristicsValuesModel, tapListener: SessionListener): Boolean {
            val titleTextView = itemView.findViewById<TextView>(ViewIds.titleText)
            // Only this value view's visibility is read, to decide the result. Its text and
            // visibility are left as they are.
            val icon = itemView.findViewById<TextView>(ViewIds.valueText)

            if (item.title != titleTextView.text) {
                titleTextView.text = item.title
                // Example: a new title while the value view is still visible gives false, and the
                // same title while the value view is hidden also gives false.
                if (icon.visibility != View.GONE) return false
            } else {
                if (icon.visibility != View.VISIBLE) return false
            }
            return true
        }
    }

    override fun createViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return LabelViewHolder(parent)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewTypeItem,
        tapListener: SessionListener
    ) {
        (holder as LabelViewHolder).updateLabel(
            item as CharacteristicsValuesModel, tapListener
        )
    }
}
