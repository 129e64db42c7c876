/*
 * Shows demographic sections in a RecyclerView and picks a row layout from each entry's
 * DemographicState. setDemographics swaps in the whole list. getItemViewType turns each entry's
 * state into its ordinal, and onCreateViewHolder turns that ordinal back into a layout and holder.
 * onBindViewHolder then fills that holder from the matching entity.
 */
package app.demographics

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import com.drarano.recorder.common.utils.extensions.fromHtml

class DemographicsAdapter(private val onDemographicClicked: (String) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    private var demographics = listOf<SectionEntity>()
    override fun getItemCount(): Int = demographics.size

    /**
     * onCreateViewHolder maps this ordinal back to a constant, so both methods rely on
     * DemographicState keeping the same constant order.
     */
    override fun getItemViewType(position: Int): Int = demographics[position].type.ordinal

    /**
     * The casts hold because each entity class fixes its own state, so its view type always yields
     * the matching holder. Other entries, such as the profile-saved row, get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = demographics[position].let {
        when (it) {
            is DemographicEntity -> (holder as DemographicViewHolder).bind(it, onDemographicClicked)
            is NonEditableDemographicsEntity -> (holder as NonEditableViewHolder).bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (DemographicState.values()[viewType]) {
        DemographicState.DEMOGRAPHIC -> DemographicViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemDemographic, parent, false))
        DemographicState.NO_EDITABLE_DEMOGRAPHICS -> NonEditableViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemNonEditableDemographics, parent, false))
        DemographicState.PROFILE_SAVED -> ProfileSavedViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemProfileSaved, parent, false))
    }

    /**
     * Replaces the list and redraws every row, with no per-item diffing.
     */
    fun setDemographics(demographics: List<SectionEntity>) {
        this.demographics = demographics
        notifyDataSetChanged()
    }

    class DemographicViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: DemographicEntity, onDemographicClicked: (String) -> Unit) {
            itemView.findViewById<TextView>(ViewIds.demographicTitle).text = item.title

            // joinToString separates with ", " by default, so ["A", "B"] shows as "A, B". A null
            // list sets the text to null.
            itemView.findViewById<TextView>(ViewIds.demographicValues).text =
                item.values?.joinToString { it }

            // Only the title, not the values, reaches the click callback.
            itemView.setOnClickListener { onDemographicClicked.invoke(item.title) }

        }
    }

    class NonEditableViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: NonEditableDemographicsEntity) {
            val learnMore = itemView.findViewById<TextView>(ViewIds.learnMore)

            itemView.findViewById<TextView>(ViewIds.nonEditableValues).text = item.values.joinToString { it }

            // The string resource is parsed as HTML so its link renders, and LinkMovementMethod
            // below makes that link respond to taps.
            learnMore.text = itemView.context
                    .getString(StringIds.nonEditableLearnMore).fromHtml()

            learnMore.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class ProfileSavedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
