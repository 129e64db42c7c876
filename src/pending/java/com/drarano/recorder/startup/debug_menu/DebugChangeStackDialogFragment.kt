/*
 * Shows a full-screen dialog that loads the stacks in the background and lets the user pick one.
 * On save it stores the picked host with the default base host appended as the current host.
 * Dependencies are injected in onAttach, and onViewCreated subscribes to the stacks request, whose
 * success handler reveals the list and fills the adapter. Each tap records selectedHost and
 * resubmits the list with only that row checked. The subscription and the binding are both
 * released in onDestroyView.
 */
package com.drarano.recorder.startup.debug_menu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarano.recorder.common.arch.BaseActivity
import com.drarano.recorder.data.models.api.APIStack
import com.drarano.recorder.krsna.R
import datasource.DataFactory
import datasource.UtHostManager
import databinding.DebugChangeStackBinding
import databinding.StackItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

class DebugChangeStackDialogFragment : DialogFragment() {
    companion object {
        fun create(): DebugChangeStackDialogFragment = DebugChangeStackDialogFragment()
    }

    @Inject lateinit var dataFactory: DataFactory
    @Inject lateinit var utHostManager: UtHostManager

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that span
     * throws NullPointerException.
     */
    private var _binding: DebugChangeStackBinding? = null
    private val binding: DebugChangeStackBinding
        get() = _binding!!

    private val currentHost: String by lazy { utHostManager.currentHost }
    private val adapter by lazy { StacksAdapter() }

    private var selectedHost: String? = null
    private var stacksDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        (activity as BaseActivity).component().inject(this)
        super.onAttach(context)

        (context as? BaseActivity)?.let { activity ->
            activity.component().inject(this)
        } ?: run {
            throw RuntimeException("Fragment must be launched from BaseActivity!")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DebugChangeStackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing first stops a late success or error callback from touching the binding that is
        // cleared next.
        stacksDisposable?.dispose()
        stacksDisposable = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Skipped when the fragment has no dialog; otherwise the window fills the screen.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.saveAndExit.setOnClickListener(::onSaveClicked)

        // The request runs on the io scheduler and both callbacks run on the main thread. An
        // HttpException shows the network-connection message, any other error shows its own text,
        // and either case closes the dialog.
        stacksDisposable = dataFactory.getStacks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    val message = when (error) {
                        is HttpException -> getString(R.string.general_checkyournetworkconnection)
                        else -> "Failed to load Stacks: $error"
                    }
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    dismiss()
                },
                onSuccess = StacksLoadedHandler(binding, this)
            )
    }

    private fun onSaveClicked(view: View) {
        // Does nothing until a row has been tapped. The stored value is the stack host with
        // DEFAULT_BASE_HOST appended, so it contains that host and isCurrentHost checks the same
        // row next time.
        selectedHost?.let { host ->
            utHostManager.currentHost = host + UtHostManager.DEFAULT_BASE_HOST
            dismiss()
        }
    }

    /**
     * Captures the binding at subscribe time and runs on the main thread once the stacks arrive.
     */
    private class StacksLoadedHandler(
        val binding: DebugChangeStackBinding,
        val fragment: DebugChangeStackDialogFragment
    ) :
        Function1<List<APIStack.Response>, Unit> {
        override fun invoke(stacks: List<APIStack.Response>) {
            binding.progressBar.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.saveAndExit.visibility = View.VISIBLE
            fragment.adapter.submitStacks(stacks)
        }
    }

    private inner class StackViewHolder(private val binding: StackItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(stack: StackItem) {
            binding.checkbox.isChecked = stack.selected
            binding.stackName.text = stack.name

            // A row tap flips the checkbox at once; the resubmitted list then rebinds every row
            // from its selected flag.
            binding.root.setOnClickListener { view ->
                binding.checkbox.isChecked = !binding.checkbox.isChecked

                selectedHost = stack.host
                adapter.selectPosition(bindingAdapterPosition)
            }

            // The checkbox has already toggled itself, so only the selection is recorded.
            binding.checkbox.setOnClickListener { view ->
                selectedHost = stack.host
                adapter.selectPosition(bindingAdapterPosition)
            }
        }
    }

    private inner class StacksAdapter :
        ListAdapter<StackItem, StackViewHolder>(object : DiffUtil.ItemCallback<StackItem>() {
            /**
             * Both checks use full equality, so an item whose selected flag changes counts as a
             * different item rather than as a content change.
             */
            override fun areItemsTheSame(oldItem: StackItem, newItem: StackItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: StackItem, newItem: StackItem): Boolean {
                return oldItem == newItem
            }
        }) {
        // Set by submitStacks and never changed by selectPosition, which rebuilds every flag from
        // it; selectPosition needs submitStacks to have run first.
        private lateinit var data: List<StackItem>

        fun submitStacks(stacks: List<APIStack.Response>) {
            val currentHost = utHostManager.currentHost

            data = stacks.map { stack ->
                StackItem(isCurrentHost(currentHost, stack.host), stack.name, stack.host)
            }
            submitList(data)
        }

        private fun isCurrentHost(currentHost: String, stackHost: String): Boolean {
            // Substring match, so several rows can be checked: hosts "a" and "ab" both match a
            // current host that starts with "ab".
            return currentHost.contains(stackHost)
        }

        override fun onBindViewHolder(holder: StackViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackViewHolder {
            val itemBinding = StackItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StackViewHolder(itemBinding)
        }

        fun selectPosition(position: Int) {
            // At most one row is checked: with position 2, rows 0, 1 and 3 onward get selected =
            // false. A position of -1 (no adapter position) matches no index and unchecks every
            // row.
            submitList(data.mapIndexed { index, stackItem ->
                if (index == position)
                    stackItem.copy(selected = true)
                else
                    stackItem.copy(selected = false)
            })
        }
    }
}
