/*
 * Builds a card-sort task view on an inflated CardSortBinding. Construction inflates the layout,
 * sets the listener's loading state to false and picks the title from the card sort type. Tapping
 * the button runs submit, which reports loading and opening to the listener and then starts
 * CardSortActivity.
 */
package taskview

import android.content.Context
import android.view.LayoutInflater
import app.graphql.StringIds
import com.drarano.recorder.cardsort.CardSortActivity
import com.drarano.recorder.data.models.api.CardSortType
import com.drarano.recorder.data.models.api.TestTaskMetadata
import databinding.CardSortBinding

internal open class CardSortTaskView(
    open val metadata: TestTaskMetadata,
    open val context: Context,
    open val listener: CardSortListener,
) {

    interface CardSortListener {
        fun onOpen()
        fun setLoading(loading: Boolean)
    }

    lateinit var binding : CardSortBinding

    init {
        setupView()
    }

    private fun setupView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CardSortBinding.inflate(inflater, null, false)
        listener.setLoading(false)
        updateTitle()
        binding.button.setOnClickListener { submit() }
    }

    private fun updateTitle() {
        // Hybrid and open sorts share the open title; closed and any other type get the closed
        // title.
        val titleId = when (metadata.getCardSortType()) {
            CardSortType.HYBRID, CardSortType.OPEN -> StringIds.cardSortOpenTitle
            else -> StringIds.cardSortClosedTitle
        }
        binding.title.text = context.getString(titleId)
    }

    /**
     * Subclasses may override this. The listener sees setLoading(true) and then onOpen, both
     * before the activity starts.
     */
    protected open fun submit() {
        listener.setLoading(loading = true)
        binding.button.text = context.getString(StringIds.cardSortOpening)
        val intent = CardSortActivity.createIntent(
            context = context,
            metadata = metadata,
            newActivity = true
        )
        listener.onOpen()
        context.startActivity(intent)
    }
}
