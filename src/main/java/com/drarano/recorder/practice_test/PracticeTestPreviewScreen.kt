/*
 * Shows a preview screen that plays a bundled intro video, with a text panel and a button below it
 * that starts the practice test. PracticeTestPreviewScreen collects the view model's state and
 * renders nothing until that state is non-null. VideoPlayer owns the ExoPlayer and reports its
 * playback states back to the view model, which updates the state that drives the layout, the
 * progress spinner and the caption icon. HandleSingleEvents turns the view model's one-shot flows
 * into navigation, activity finishing and error toasts. The player is released only when
 * VideoPlayer leaves composition.
 */
package com.drarano.recorder.practice_test

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import com.drarano.recorder.practice_test.PracticeTestPreviewViewModel.PracticeTestPreviewUIState as PracticeTestPreviewUiState
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.ColorIds
import app.graphql.IconResources
import app.graphql.StringIds
import app.graphql.ViewIds
import theme.iconPadding

/**
 * Bottom panel with a title, a message and the start button; it is hidden while the video is in
 * full-screen mode.
 */
@Composable
private fun ContentView(state: PracticeTestPreviewUiState, viewModel: PracticeTestPreviewViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            stringResource(StringIds.contentTitle),
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp)
                .fillMaxWidth(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            stringResource(StringIds.contentMessage),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, bottom = 14.dp)
                .fillMaxWidth(),
            fontSize = 14.sp
        )
        // The button is enabled by state.enableStartTestButton; tapping it calls
        // startPracticeTest, and the navigation that follows is handled by the practiceTestStarted
        // collector in HandleSingleEvents.
        UTButtons.primaryButton(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                .fillMaxWidth(),
            text = stringResource(StringIds.contentButton),
            onClick = { viewModel.startPracticeTest() },
            enabled = state.enableStartTestButton
        )
    }
}

/**
 * Starts three collectors, each in its own LaunchedEffect keyed on Unit, so they begin once when
 * this enters composition and are not restarted on recomposition.
 */
@Composable
fun HandleSingleEvents(viewModel: PracticeTestPreviewViewModel) {
    // The cast throws a ClassCastException unless this is hosted directly in an Activity.
    val activity = LocalContext.current as Activity
    LaunchedEffect(Unit) {
        viewModel.practiceTestStarted.collect { shouldStart ->
            if (shouldStart) {
                val intent = Intent(activity, SessionOnboardingActivity::class.java)
                // If SessionOnboardingActivity is already in the task, the activities above it are
                // cleared rather than a second copy being stacked; this screen is then finished so
                // it is not left behind.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
    LaunchedEffect(Unit) {
        // A true emission from videoStart closes the screen. This is reached from the overlay icon
        // in VideoView, through requestVideoStart.
        viewModel.videoStart.collect { shouldExit ->
            if (shouldExit) {
                activity.finish()
            }
        }
    }
    LaunchedEffect(Unit) {
        // On a true value, the user sees a short toast and the view model is asked to reset
        // playback.
        viewModel.reset.collect { hasError ->
            if (hasError) {
                Toast.makeText(activity, activity.getString(StringIds.errorMessage), Toast.LENGTH_SHORT).show()
                viewModel.resetPlayback()
            }
        }
    }
}

@Composable
fun PracticeTestPreviewScreen(practiceTestPreviewViewModel: PracticeTestPreviewViewModel) {
    HandleSingleEvents(practiceTestPreviewViewModel)
    val uiState by practiceTestPreviewViewModel.state.collectAsState()
    // While the state is null, no layout is emitted at all, not even the Scaffold.
    uiState?.let { state ->
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                if (!state.openFullScreenVideo) {
                    // The panel sits in the bottomBar slot, so the Scaffold padding passed to
                    // VideoView shrinks the video area by the panel's height; in full-screen mode
                    // the slot is empty and the video gets the whole screen.
                    ContentView(state, practiceTestPreviewViewModel)
                }
            }
        ) { padding ->
            VideoView(Modifier.padding(padding), practiceTestPreviewViewModel, state)
        }
    }
}

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    practiceTestPreviewViewModel: PracticeTestPreviewViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    val context = LocalContext.current
    // The ExoPlayer below and every listener created in the view factory use this selector to
    // switch caption language.
    val defaultTrackSelector = DefaultTrackSelector(context)
    val uiState = practiceTestPreviewViewModel.state.collectAsState()
    // The player is built once per composition entry: seek buttons jump 10000 ms (10 s) each way,
    // and the bundled asset is prepared and played at once.
    val exoPlayer = remember {
        ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .setTrackSelector(defaultTrackSelector)
            .build()
            .apply {
                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///practicetestintro.mp4"))
                setMediaItem(mediaItem)
                prepare()
                play()
            }
    }
    // Keyed on the player instance, so the listener is attached once and detached when this leaves
    // composition.
    DisposableEffect(exoPlayer) {
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // Buffering is reported as onSeekStarted, ready as onPlayWhenReadyChanged(true) and
            // ended as onVideoCompleted; idle is ignored.
            when (state) {
                Player.STATE_BUFFERING -> practiceTestPreviewViewModel.onSeekStarted()
                Player.STATE_READY -> practiceTestPreviewViewModel.onPlayWhenReadyChanged(true)
                Player.STATE_ENDED -> practiceTestPreviewViewModel.onVideoCompleted()
            }
        }

        // A playback error only shows a toast; the view model is not told.
        override fun onPlayerError(error: PlaybackException) {
            Toast.makeText(context, StringIds.playbackError, Toast.LENGTH_SHORT).show()
        }
    }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
        }
    }
    Box {
        // The factory runs once, so the listeners below read uiState.value when clicked rather
        // than the value captured at creation.
        AndroidView(
            factory = { ctx ->
                PlayerView(context).apply {
                    val playerMuteButton = findViewById<ImageView>(ViewIds.muteButton)
                    // Sets the caption icon and text-track preference to match the
                    // showClosedCaption value at creation time.
                    updateMuteButton(
                        playerMuteButton,
                        defaultTrackSelector,
                        practiceTestPreviewViewModel,
                        uiState.value?.showClosedCaption!!
                    )
                    // The play/pause control is used to toggle full-screen mode in the view model,
                    // and the icon is then chosen from openFullScreenVideo: play when it is true,
                    // pause otherwise.
                    findViewById<View>(ViewIds.playPauseButton).setOnClickListener {
                        practiceTestPreviewViewModel.onFullScreenToggled()
                        val playPauseIcon = findViewById<ImageView>(ViewIds.playPauseIcon)
                        if (uiState.value?.openFullScreenVideo == true) {
                            playPauseIcon.setImageResource(androidx.media3.ui.R.drawable.exo_icon_play)
                        } else {
                            playPauseIcon.setImageResource(androidx.media3.ui.R.drawable.exo_icon_pause)
                        }
                    }
                    // Toggles captions in the view model, then reapplies the icon and track
                    // preference from the updated showClosedCaption.
                    findViewById<ImageView>(ViewIds.muteButton).setOnClickListener { clicked ->
                        practiceTestPreviewViewModel.onClosedCaptionsClicked()
                        updateMuteButton(
                            clicked as ImageView,
                            defaultTrackSelector,
                            practiceTestPreviewViewModel,
                            uiState.value?.showClosedCaption!!
                        )
                    }
                    player = exoPlayer
                    // Controls stay enabled but start hidden until the user taps the video.
                    hideController()
                    useController = true
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    setShutterBackgroundColor(Color.TRANSPARENT)
                    // Turning off embedded styles and font sizes lets the CaptionStyleCompat below
                    // take effect: white text on a black background, a transparent window and no
                    // edge effect.
                    subtitleView?.setApplyEmbeddedStyles(false)
                    subtitleView?.setApplyEmbeddedFontSizes(false)
                    subtitleView?.setStyle(
                        CaptionStyleCompat(
                            Color.WHITE,
                            Color.BLACK,
                            Color.TRANSPARENT,
                            CaptionStyleCompat.EDGE_TYPE_NONE,
                            Color.BLACK,
                            null
                        )
                    )
                    // Caption size is fixed at 75 raw pixels, so it does not scale with screen
                    // density or the user's caption settings.
                    subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, 75f)
                    requestFocus()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ColorIds.videoBackground))
        )
    }
    // Pausing on ON_PAUSE and ON_STOP stops playback when the activity goes to the background;
    // onDispose removes the observer and releases the player.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.playWhenReady = false
                Lifecycle.Event.ON_STOP -> exoPlayer.playWhenReady = false
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            exoPlayer.release()
        }
    }
}

@Composable
private fun VideoView(
    modifier: Modifier,
    viewModel: PracticeTestPreviewViewModel,
    uiState: PracticeTestPreviewUiState
) {
    // Layers the player, a centred loading spinner and a clickable icon in one Box, later children
    // drawn on top.
    Box(modifier = modifier.fillMaxSize()) {
        VideoPlayer(viewModel)
        val loadingText = stringResource(StringIds.loadingDescription)
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is shown while showPlayerProgressBar is true, and its content
            // description announces loading to accessibility services.
            CircularProgressIndicator(
                modifier = Modifier
                    .semantics { contentDescription = loadingText }
                    .align(Alignment.Center),
                addBackground = false,
                show = uiState.showPlayerProgressBar
            )
        }
        val iconDescription = stringResource(StringIds.iconDescription)
        // Tapping this icon calls requestVideoStart, and the videoStart collector in
        // HandleSingleEvents finishes the activity in response.
        Image(
            painter = painterResource(IconResources.overlayIcon),
            contentDescription = iconDescription,
            modifier = Modifier
                .padding(iconPadding)
                .clickable { viewModel.requestVideoStart() }
        )
    }
}

/**
 * Syncs the caption button icon with isMuted and rebuilds the track selector parameters from the
 * current ones, changing only the preferred text language.
 */
@OptIn(UnstableApi::class)
private fun updateMuteButton(
    view: ImageView,
    trackSelector: DefaultTrackSelector,
    viewModel: PracticeTestPreviewViewModel,
    isMuted: Boolean
) {
    view.apply {
        // When isMuted is true, the muted icon is shown and the preferred text language is set to
        // the view model's current locale.
        if (isMuted) {
            setImageResource(IconResources.mutedIcon)
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setPreferredTextLanguage(viewModel.currentLocale())
            )
        } else {
            // Otherwise the unmuted icon is shown and the preferred text language is replaced with
            // an empty value.
            setImageResource(IconResources.unmutedIcon)
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setPreferredTextLanguage("")
            )
        }
    }
}
