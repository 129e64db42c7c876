/*
 * Shows a list of name/payload pairs in a RecyclerView, with one agreement_list_item row per pair.
 * setAgreements swaps in the whole list and triggers a full rebind. onBindViewHolder then hands
 * the pair at each position, plus the adapter's two callbacks, to the holder's bind. bind writes
 * the pair's first value into the row's name text and attaches listeners, so a tap on the row or
 * on its download icon reaches the matching callback.
 */
package app.agreements

import kotlin.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * Both callbacks receive the item's second value, never the Pair item itself.
 */
class AgreementAdapter(
    private val onAgreementTapped: (Any) -> Unit,
    private val onDownloadAgreementTapped: (Any) -> Unit
) : RecyclerView.Adapter<AgreementAdapter.AgreementViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setAgreements is called.
     */
    private var agreements: List<Pair<String, Any>> = emptyList()

    override fun getItemCount(): Int = agreements.count()

    override fun onBindViewHolder(holder: AgreementViewHolder, position: Int) {
        holder.bind(agreements[position], onAgreementTapped, onDownloadAgreementTapped)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params resolve against it.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.agreement_list_item, parent, false)
        return AgreementViewHolder(view)
    }

    /**
     * Replaces the list wholesale and asks RecyclerView to rebind every visible row, with no
     * per-item diffing.
     */
    fun setAgreements(listOfAgreements: List<Pair<String, Any>>) {
        agreements = listOfAgreements
        notifyDataSetChanged()
    }

    class AgreementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun handleDownloadClick(
            tappedOnDownloadAgreement: (Any) -> Unit,
            agreementItem: Pair<String, Any>,
            view: View
        ) {
            tappedOnDownloadAgreement.invoke(agreementItem.second)
        }

        private fun handleAgreementClick(
            tappedOnAgreement: (Any) -> Unit,
            agreementItem: Pair<String, Any>,
            view: View
        ) {
            tappedOnAgreement.invoke(agreementItem.second)
        }

        fun bind(
            agreementItem: Pair<String, Any>,
            tappedOnAgreement: (Any) -> Unit,
            tappedOnDownloadAgreement: (Any) -> Unit
        ) {
            // The !! throws if the inflated layout lacks either id. Listeners are set again on
            // every bind, so a recycled holder drops the previous item's pair.
            itemView.findViewById<TextView>(R.id.agreement_name)!!.text = agreementItem.first
            itemView.findViewById<ImageView>(R.id.download_agreement_button)!!.setOnClickListener { view ->
                handleDownloadClick(
                    tappedOnDownloadAgreement,
                    agreementItem,
                    view
                )
            }
            itemView.setOnClickListener { view ->
                handleAgreementClick(
                    tappedOnAgreement,
                    agreementItem,
                    view
                )
            }
        }
    }
}
