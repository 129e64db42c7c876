/*
 * Shows a full-screen dialog that lists every FeatureFlag with a toggle for each. Flag values are
 * read once, in onViewCreated, through the injected FeatureFlagUseCase on lifecycleScope, and are
 * stored in flagsState. The Compose content inside the view-bound composeView reads flagsState, so
 * the list recomposes when the values arrive. Each row is drawn by DebugMenuItem, which gets the
 * same use case and that row's own remembered state, and the Done button dismisses the dialog.
 * Injection in onAttach must run before onViewCreated, because that is where featureFlag is first
 * used.
 */
package com.drarano.recorder.startup.debug_menu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.drarano.recorder.common.arch.BaseActivity
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagUseCase
import databinding.DebugMenuBinding
import dimens.x2
import featureflag.DebugMenuItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.drarano.ui_toolkit.UTButtons

class DebugFeatureFlagDialogFragment : DialogFragment() {

    @Inject
    lateinit var featureFlag: FeatureFlagUseCase
    /**
     * Holds one (flag, enabled) pair per flag. It starts empty, so the list is blank until the
     * fetch assigns it. Because it is Compose state, that assignment triggers recomposition.
     */
    private val flagsState: MutableState<List<Pair<FeatureFlag, Boolean>>> = mutableStateOf(listOf())

    /**
     * Builds the pairs in FeatureFlag declaration order. Because it runs in lifecycleScope, the
     * work is cancelled when the fragment is destroyed.
     */
    private fun fetchFeatureFlagEnabled() {
        lifecycleScope.launch {
            flagsState.value = FeatureFlag.values().map { it to featureFlag.isEnabled(it) }
        }
    }

    companion object {
        fun newInstance(): DebugFeatureFlagDialogFragment = DebugFeatureFlagDialogFragment()
    }

    private var binding: DebugMenuBinding? = null
    /**
     * Non-null view of binding. It is only valid between onCreateView and onDestroyView, and
     * throws outside that window.
     */
    private val _binding get() = binding!!

    /**
     * featureFlag is filled from the host activity's component, so the host must be a
     * BaseActivity.
     */
    override fun onAttach(context: Context) {
        (activity as BaseActivity).component().inject(this)
        super.onAttach(context)

        val activity = context as? BaseActivity
            ?: throw RuntimeException("Fragment must be launched from BaseActivity!")

        activity.component().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugMenuBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart, so this is where it is stretched to fill the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fetch starts before the content is set. The first composition shows an empty list
        // until flagsState is assigned.
        fetchFeatureFlagEnabled()

        _binding.composeView.apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize()) {
                    // A weight of 1 makes the list take all the height left over, which keeps the
                    // Done button pinned below it.
                    LazyColumn(modifier = Modifier.weight(1f, fill = true)) {
                        flagsState.value.forEach { entry ->
                            item {
                                // The row's toggle state starts from the fetched value and
                                // survives recomposition of this item, so changes made through
                                // DebugMenuItem stay visible.
                                val isEnabled = remember { mutableStateOf(entry.second) }
                                entry.first.DebugMenuItem(
                                    featureFlagUseCase = featureFlag,
                                    isEnabledState = isEnabled
                                )
                            }
                        }
                    }

                    UTButtons.primaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(x2),
                        "Done",
                        { dismiss() }
                    )
                }
            }
        }
    }
}
