/*
 * Binds an action-style characteristic row. It shows the title, then either the values joined by
 * commas or a placeholder when there are no values, and a tap reports the item's id to the
 * listener's onError. The adapter creates and binds rows through this delegate for TYPE_ONE items.
 */
package ui.panel.characteristics

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.characteristics.CharacteristicsValuesModel
import app.graphql.LayoutIds
import app.graphql.ViewIds
import items.ViewTypeItem
import app.session.SessionController.SessionListener
import com.drarano.recorder.common.utils.extensions.inflate

class ActionItemDelegate : ViewHolderFactory {

    class ActionViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(LayoutIds.characteristicActionItem)) {

        fun bind(item: CharacteristicsValuesModel, tapListener: SessionListener) {
            val titleTextView = itemView.findViewById<TextView>(ViewIds.titleText)
            titleTextView.text = item.title

            // Drops the surrounding brackets of the values' string form
            val labelText = item.values.toString().substring(1, item.values.toString().length - 1)
            val valueTextView = itemView.findViewById<TextView>(ViewIds.valueText)
            val placeHolderImageView = itemView.findViewById<ImageView>(ViewIds.placeholderIcon)
            val placeHolderTextView = itemView.findViewById<TextView>(ViewIds.placeholderText)
            // For values [a, b] the label is "a, b", and with no values it is empty, so the
            // placeholder shows. Both branches set all three views because a recycled holder keeps
            // the visibility of the row it showed before.
            if (labelText.isNotEmpty()) {
                valueTextView.text = labelText
                valueTextView.visibility = View.VISIBLE
                placeHolderImageView.visibility = View.GONE
                placeHolderTextView.visibility = View.GONE
            } else {
                valueTextView.visibility = View.GONE
                placeHolderImageView.visibility = View.VISIBLE
                placeHolderTextView.visibility = View.VISIBLE
            }

            // The listener is set on every bind, so a recycled holder reports the id of its
            // current item and not an earlier one.
            itemView.findViewById<ConstraintLayout>(ViewIds.itemContainer).setOnClickListener {
                tapListener.onError(item.id)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ActionViewHolder(parent)
    }

    /**
     * Both casts are unchecked, so this works only for holders from createViewHolder and items
     * that are CharacteristicsValuesModel; anything else throws ClassCastException.
     */
    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewTypeItem,
        tapListener: SessionListener
    ) {
        (holder as ActionViewHolder).bind(
            item as CharacteristicsValuesModel,
            tapListener
        )
    }
}
