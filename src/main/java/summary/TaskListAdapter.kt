package summary

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Study summary list: each row shows its strings one under the other (a heading, the text, and the
 * URL when there is one).
 */
class TaskListAdapter(private val rows: ArrayList<ArrayList<String>>) :
    RecyclerView.Adapter<TaskListAdapter.RowHolder>() {

    class RowHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return RowHolder(layout)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.layout.removeAllViews()
        rows[position].forEach { line ->
            holder.layout.addView(TextView(holder.layout.context).apply { text = line })
        }
    }

    override fun getItemCount() = rows.size
}
