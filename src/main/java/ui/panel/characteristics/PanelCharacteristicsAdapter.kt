/*
 * Shows a mixed list of characteristic rows by handing creation and binding to a factory chosen by
 * each item's vType. submitList replaces the whole list and redraws every row, and the listener
 * given at construction is passed to every bind.
 */
package ui.panel.characteristics

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import items.ViewTypeItem
import app.session.SessionController.SessionListener

class PanelCharacteristicsAdapter(
    panelCharacteristicsSelectListener: SessionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val selectListener = panelCharacteristicsSelectListener
    /**
     * Maps each view type to its delegate. Every item vType must be a key here, or get
     * returns null and create or bind throws.
     */
    private val delegates = SparseArray<ViewHolderFactory>()

    /**
     * This block runs after delegates is initialised, because property initialisers and init
     * blocks run in declaration order.
     */
    init {
        delegates.put(LayoutTypes.TYPE_ONE, ActionItemDelegate())
        delegates.put(LayoutTypes.TYPE_TWO, LabelItemDelegate())
    }

    private val items = arrayListOf<ViewTypeItem>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].vType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.get(getItemViewType(position)).bindViewHolder(holder, items[position], selectListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates.get(viewType).createViewHolder(parent)
    }

    fun submitList(list: List<ViewTypeItem>) {
        items.clear()
        // The elements are copied, so later changes to the caller's list do not reach the adapter
        // until submitList is called again.
        items.addAll(list)
        notifyDataSetChanged()
    }
}
