/*
 * Shows a full-screen debug menu with three buttons. Two of them open the stack and feature-flag
 * dialogs nested inside this one. The third closes the menu by finishing the host's task and
 * starting SplashActivity, so the app begins again from the splash screen. The binding lives only
 * while the view exists, and the Compose content is set into its composeView once the view is
 * created.
 */
package com.drarano.recorder.startup.debug_menu

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import com.drarano.recorder.startup.splash.SplashActivity
import databinding.DebugMenuBinding
import com.drarano.ui_toolkit.UTButtons

class DebugMenuDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): DebugMenuDialogFragment = DebugMenuDialogFragment()
    }

    private var binding: DebugMenuBinding? = null
    /**
     * Non-null view of binding. It is only valid between onCreateView and onDestroyView, and
     * throws outside that window.
     */
    private val _binding get() = binding!!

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
        // Releases the view binding once the view is gone.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Stretches the dialog window to full screen once it exists in onStart.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding.composeView.setContent {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column {
                    UTButtons.primaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        "Change stack",
                        {
                            // Using childFragmentManager ties the nested dialog to this fragment,
                            // so it is managed along with it.
                            DebugChangeStackDialogFragment
                                .create()
                                .show(childFragmentManager, "debug_change_state_dialog")
                        }
                    )

                    UTButtons.primaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        "Change feature flag",
                        {
                            DebugFeatureFlagDialogFragment
                                .newInstance()
                                .show(childFragmentManager, "debug_feature_flag_dialog")
                        }
                    )

                    UTButtons.secondaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        "Close",
                        {
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity. Starting SplashActivity afterwards
                            // relaunches the app from the splash screen. If the fragment is no
                            // longer attached, activity is null and neither call runs.
                            activity?.finishAffinity()

                            activity?.startActivity(
                                Intent(activity, SplashActivity::class.java)
                            )
                        }
                    )
                }
            }
        }
    }
}
