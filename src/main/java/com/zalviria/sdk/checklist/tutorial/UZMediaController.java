/*
 * Builds and runs a custom playback control bar in code: a play/pause button, a seek bar, a
 * remaining-time label and a fullscreen toggle, all driving a MediaPlayerControl. getControlsView
 * must run before show, hide or isShowing, because those use controlsLayout without a null check.
 * Visibility comes from fading the bar's alpha, not from the base class window. Two main-looper
 * loops share the state: hideRunnable fades the bar every 4 seconds while playing, and
 * progressRunnable refreshes position and time each second while playing and not seeking.
 * Fullscreen state lives here and is reported to a CheckStateListener.
 */
package com.zalviria.sdk.checklist.tutorial;

import app.support.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import app.feedback.FeedbackConfig;
import app.feedback.CheckStateListener;

import util.DimensionUtils;

public class UZMediaController extends MediaController {

    private ImageView playPauseButton, fullscreenButton;
    /**
     * Typed as ProgressBar, but getControlsView always creates a SeekBar here. bindListeners
     * attaches the drag listener only when the instance really is a SeekBar.
     */
    private ProgressBar seekBar;
    private TextView timeView;
    private LinearLayout controlsLayout;
    /**
     * Receives each new fullscreen value; while it is null, setFullscreen does nothing.
     */
    private CheckStateListener fullscreenListener;
    private MediaPlayerControl mediaPlayer;
    private Context context;
    /**
     * Changes only through setFullscreen, which ignores calls that would not change it.
     */
    private boolean fullscreen;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While set, updateProgress leaves
     * the bar alone, the progress loop stops reposting and updatePlayPauseIcon returns early, so
     * the thumb is not moved under the user's finger.
     */
    private boolean seeking;
    /**
     * When set, the next play/pause tap or key runs this instead of toggling playback, and it is
     * then cleared so it runs once.
     */
    private Runnable pendingAction;
    /**
     * Supplies the four icons as base64 strings; the constructor decodes each one with a built-in
     * PNG fallback.
     */
    private FeedbackConfig iconProvider;

    Bitmap playIcon, pauseIcon, exitFullscreenIcon, enterFullscreenIcon;
    /**
     * The formatter writes into formatBuilder, so formatTime must empty it before each use.
     */
    StringBuilder formatBuilder;
    Formatter formatter;
    /**
     * Created in bindListeners and set to null by release, which is what makes
     * schedulePlayerUpdate a no-op afterwards.
     */
    private Runnable progressRunnable;
    private Handler progressHandler;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Controls fade only while media is playing; when paused, the check fails and the bar
            // stays visible.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                UZMediaController.this.hide();
            }
            // This reposts itself every 4 seconds until release() removes it. Controls fade
            // only while media is playing, so paused playback keeps them visible.
            mainHandler.postDelayed(hideRunnable, 4000);
        }
    };
    /**
     * After toggling, show restarts the 4 second hide timer so the bar stays up after a tap; the
     * fullscreen listener below does the same.
     */
    private OnClickListener playPauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
            UZMediaController.this.show();
        }
    }, fullscreenClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullscreen();
            UZMediaController.this.show();
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Captured at touch start, so playback resumes after the drag only if it was running
        // before.
        Boolean wasPlaying = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer == null) {
                return;
            }
            if (!fromUser) {
                return;
            }
            // Progress runs from 0 to 1000 as thousandths of the duration. For duration 200000 ms
            // and progress 500 the target is 100000 ms. At progress 1000 it is clamped to 199000,
            // so a seek lands at least a second before the end. duration is a long, so the product
            // does not overflow int.
            long duration = mediaPlayer.getDuration();
            long newminTime = Math.min(duration - 1000, progress * duration / 1000);
            mediaPlayer.seekTo((int) newminTime);
            updateProgress();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels any running fade and pins the bar at 0.8 alpha, so it cannot fade out
            // mid-drag.
            controlsLayout.clearAnimation();
            controlsLayout.animate().cancel();
            controlsLayout.setAlpha(0.8f);
            seeking = true;
            wasPlaying = mediaPlayer.isPlaying();
            // Playback pauses during the drag; each onProgressChanged still seeks, so the frame
            // follows the thumb.
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Must be cleared before updateProgress, which skips the seek bar while seeking is
            // true.
            seeking = false;
            updateProgress();
            if (wasPlaying) {
                mediaPlayer.start();
                updatePlayPauseIcon();
            }
            UZMediaController.this.show();
        }
    };

    /**
     * Reached only from the public constructor, which always passes true for the base class's
     * fast-forward flag.
     */
    private UZMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public UZMediaController(Context context, CheckStateListener fullscreenListener, FeedbackConfig iconProvider) {
        this(context, true);
        this.fullscreenListener = fullscreenListener;
        this.context = context;
        this.fullscreen = false;
        this.iconProvider = iconProvider;

        // Each icon prefers the provider's string and passes a fixed PNG as the fallback to
        // BitmapUtils.
        playIcon = BitmapUtils.decodeBase64ImageWithFallback(iconProvider.getPlayIcon(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAD8AAABFCAYAAAD95j54AAAAAXNSR0IArs4c6QAABTpJREFUeAHtm3toHEUcx3OPpKeJJliUYlBJQIlSERUFDShq3iT+oUYKlhoFo6AoimnaBu2BFotWrVpQKZX4jG0qSRvyPmkrRupDEB8hrU2TgkFU1IvvmFwSP3PNhL1jve7t7d4+roHJzM7sTubz/f3mN7OTu6ys0z+ZqYBHYldXV6+IRCI7uV65uLj4cigU6pdtbs2X4cvLyyuAVgKHPB5P0+Dg4Ihb4b0SDNBzZHkpLyMfLisre7OiouKCuDZXXC7Dq9HgCaJ93cLCwrd4xlaEyFe7z6l1CeEVUAGEaOb6OCI8Ul9fn6Noc2xRK7wEFMFwezgcHsML7qS8HDPkDU7Kk4WXbMUUdhMLDpNukJVOy/XCRzmx/LXEg0NMhX2IUJJR8BIWEW4lfYMIr9XU1KyS9XbPU7K8Eg54H+n+2dnZY8SDzXhCrrLdjmXD4BVweZSDTIdxBGhkZfAp2mxVNANeAq5CgNenp6e/RoQ6WWmn3Ez4KCdT4VJEWE/8OFhVVXVNRsFLWES4kRenTxGhDU8okvVW5qZbPg7OgwhrSEcIii9UVlbGv0/E3W7uZbrhozTAi+3xo/Pz88fxgqaGhoaAuZjqvVsCrxhKAfHg2ampqaNMh7WIktbtstXwUocLAX8bAYZJt8hKs3O7wEvOKxEhRDzoJV0uK83K7QYvOas4XBnBC96ora0tlJVG53aFz8IDvKR7ZmZmjiHCFs4Yz84YeAXoGYiwiT3COFPhocbGxmxFW0pF21o+ngoBzqXulcnJyVH2B7fHt+u5dgy8hEOEi9kf7MULPmGPcL2s15M7Dl4BeR17hCHiwQecIVyiqNdcdDJ8FBJPuI0zhFFE2IEnnKeZnBsdD78E60eEB/EEERRb6urqztQiglvgJetZFJ4WyyNecG8wGEzIl7BR9ui0HC84Hy/YNTQ09CUiVP/f+F0JL2ERYTUi9BAPPmR5vErWy9zV8BISEW5mefyCePAOK8NFst4vCxmQi9flu+bm5u5AhBeLi4ufzCT4qH3xghUUNkxMTEQywu1VvHqRurGMg+dVeZh0E588eS9j3B7gE7h8y8DAQBtlYXnX7PBUPPtkFaBh0uN+v79EWFuCi1bXWh7If+HbkZOTs6W7uzt8UorY326EFy7d5vP5Wvr6+k7E4sZeuQ3+gNfrbWJeD8diql+5Ah4XHyWYNTOnu9Ux1WsdvdQB/T3pvoKCgiuSBRdyONXyfwD9XCAQeL6rq+tvdbueutZp8BGQdjKvg8zrn06Nl/gOJ8F3slZvIIIfTYykvdX28Lj3YYJZE3P6Y+1Y2u60LTzQ46SNuPdebSjJ32XHaP8zc/rhoqKiy8wEF1LZyfL/YOntzOutvb29vydvx+SfsBwe4AWG/RbQTwA9lTyC/icshQe8nz34eiL4V/oR9D9pCTzQI6T1zOlB/UNP/cm0BjyAv8PSd5eWll5tNbiQLl2W/w3wZwoLC19qbW2d6e9XfpUndQvq7cFUeIBnGdireXl5T3V0dPyid5BmPWcaPOB7OEXZyCnKhFmDT7Vfw+GB/kgcKODan6U6OLOfNwwe6CMMtpnv4e03e9BG9W9EtP8R8Ac4UFjtJHAhoG7LA/wXaVt+fv629vb2P42yRjr7SRoe4HleMXdlZ2dv7unp+SGdgzX6byUFD3jX0kHhmNEDsaI/rfCfAy6+VHzIikGa9TcTwgM8SdrEsrWbPPr/LbMGYkW/y9Eedx6XAwD0V9bqx4jgJezB33cjuGCN+XA/H94RXwFZmZub+25nZ+e0FON07kIF/gNgMMuQScW06gAAAABJRU5ErkJggg=="
        );
        pauseIcon = BitmapUtils.decodeBase64ImageWithFallback(this.iconProvider.getPauseIcon(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAATtJREFUaAXtm7ENgzAURG0LZYrsQpWCNTJY1qBIxS6ZIrJE/CVEwRXxtyyK42iA0+f4d4+WOE3TPef8CiGM67reyrnLEWP8FqNlGIbnPM+fGtMzdkkWtgR99Axr4czPfLcya/KGM3ZJZZOxapv2IY+/Z7ZlozH1JnvcwuPvmT2+p+be/I3wpQ4FZsctwiJM1oA+aTKgEEeEoRIyQYTJgEIcEYZKyAQRJgMKcUQYKiETRJgMKMQRYaiETBBhMqAQR4ShEjJBhMmAQhwRhkrIBBEmAwpxRBgqIRNEmAwoxBFhqIRMEGEyoBBHhKESMkGEyYBCHBGGSsgEESYDCnFEGCohE0SYDCjEuR7h7YcqaKKX4PH3zLbsZ/5GeGl52PGMx98z61hhH12S/SpXkr97t2t+5mv+++v+XJyxyw8EDFtv7gaXeAAAAABJRU5ErkJggg==");
        enterFullscreenIcon = BitmapUtils.decodeBase64ImageWithFallback(this.iconProvider.getFullscreenOutIcon(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAD8AAAA/CAYAAABXXxDfAAAAAXNSR0IArs4c6QAABeZJREFUaAXtmmtoHFUUgLu78VHij0R8III1m1TE1hdi/ySKbbPJJmmaVJuKWkwqiI9CoH/sLyEIgiBCUSg0gtD6+pGatFKbd6wIQQ34ABFFk6CY+KAaY01Dkk3W74Sd7SbZ6d7Nnt25oR0Y5s6dO+ee75xznzPr1l0+Lk0L+GzGDoVCB9GvkbNAQc//kNFeVFT0Ymtr65zIy1MQmhUR5eXl+6LR6CvKwg+Ojo6eR+ZLItevLFxT3HZNYY4sDBp20tbC+3y+Lx0lla9XO/KshS8tLX0dA3Q7imbjai18S0tLJC8vrw4DnM4GuMi0Fl6U6+zsnCkoKNhF8pTcax9WwwtsW1vbbGFh4SMkT15y8I4BgsFgA02gQ9MA1nvegZWJCZ3gHu7VImDNwIsRBgcHb+KyWdIax5qBZ8Z3y8LCwhmgizXARcaagA+Hw7fS3j9B36AWuMixdm7vQFZUVBRFIpGPud/g5GldrfZ8VVVVMXNx8bg6uBjQWs+znN04NzcnHr9ZFM3GYaXnq6urbwP2DKcxuN/vf4F+4Ug6RrLO87Tx2/H4AOEuw5rpcaCnp+cQ7/iImHleet7kRas8Txu/Q4azdMDxeHNfX98hgcXzUdL7Sb6xpuDx+OZYr36jieKUiQK+H4+vAMUAzTxbNMjFZFnhecbxu/C2hPoNF1M24VkULz8H+OGEvCVJnh2gzGtLMrkh7ycnL+AkvLrSRu8h1Pup/zpDHaKUewbvtqYqPzIy0lNcXOwH+AHKcvH9xtk0PDx8Vt71dPdW2jih/ikevzYVyKKyPt8Cyj+NV98yKe+UqaysLMHAG9gcGWKP4F8n39Pe3l79WRRJB/wpwI86ypteu7u7JdTj4e6852mbp1N6F0WmHWXcrnhbhq/G1YC7yZR8T+GB+RywWs7zbkoKOM3iyd7e3nfcyqw231N4URqofiJgB5BTSSAi5D9B5/ZekmcZZ3na4SVqzzj/IB4+zZkfy49glMeIjuOJ5TTT1sALFBsWZXj6QwwgHxb24vF2TVjrZTU0NFzD0GQ0AmQKk1XPM4EpRcFmPHkML36UqbLa72cNnjYcYmIhO63rpcfmuo/O7W1tgEzkZWV6S9iGHfCYcjLFrCspKfmZqeU3mSis+a46PKFeTZjLx4X419CYwhJlOzHArxjgK02I1cpShSfUa1GkHfirXBTy8WwnX1/GWXRk6xO0S9Urs9XaPKFeNz8/30YVV6ysZmkOTUAWKCWM4aNLn+T2TmWGx/j8sCm44OH9qfz8/PjqKrfIF2pbXNXV1NQEZ2dnXyU7iGInysrKXpbv4xeKuacI9d10bu9TwnSFKD8GVXd0dPxlLjU3T3xMKgITExPfUZ3smDrHCdrlHuevJSdz+RXwRwGXBYcp+DmmrGHCfXC5LC/u/ZOTkxupOBFc9Kjnr6XjGOZKN6UI9ceJElmSGoHTxiXMK2wBFy5/IBBYL4nlh/TKRMQH7Las6LkZzvYCc4wypqPFP3g8xCzvs+X1eHmfqsPbwTZTR6IBCPVGFD5qCo6RJjhD7KZ84SVosrpThiyQVRjgZFNTU/34+LiE+pucqYy2WBfQf4vHAfd8TF8VvLwEbOXY2NgQ103cms4NpDcvB/xrkWHjYeRBURxw+SPCFPwsO6XbWMhYCy5MKcNeCqVzEOp/cm7v6ur6Np33vChr7HlD5f7A41sZzqwHFx5Nz/9O57aVjwLfGxrK82IqnifMx/H4Q3h8zYCL5VXgkVNHG//Bc1emqYAKPCPB4fr6+oI06/a8uAo8FPdPTU31sTos9JwoDQW04GUecN/MzEx/rrad02B0LaoGH6vhXpa4A7W1tabf2l0Vy8UDbXiJgLunp6cHWAxdnwuATOpQh48pcyeLoVPsBmnOIzLhTPquHyXlNw/1gwjYwl/SW9QFKwpkUub/hUnKgqLMuCja/7n4jYWJAB8Qptmvk89J2zT1w6BH2LlJ698ZzfpNZMWXqOzQyJJVTtOtqaTy8XaUqe6PzPiGkha4nGmHBf4HnDQB+K0Tf/wAAAAASUVORK5CYII=");
        exitFullscreenIcon = BitmapUtils.decodeBase64ImageWithFallback(this.iconProvider.getExitFullscreenIcon(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAA19JREFUaAXd2j2LE0EYB3B3EwiXRLzOwtYrrNVGFESSqBBDSgux8ETsFT/E4QdQwUZs7EIImOTgEBQt7rRVuGtF7E6SGAIh8f/ETJgku8/ubDa3MzOw7Pvs/ObZyU5m1zllWapWq5u9Xu8NWFupVOpBs9n8IhMdecX0ZcJ2u902HJenlo7rurfa7fZnYbMG7IEVxjm0FWAGu4Q2Hjxts7vj8fiS0PnMO+l0+qbRYAXspA4cx/nh+tSG9ptVsVPQYWIRLhQKZ1CIHdT6Ncy/bmxsPK3X67/D1HRE7H4+ny8lGeGXwD1C27uA6V6/3/9ULpfPBYFXwdZqtePEwIjsHRkH9PnBYPCBQ6+KpeslBgYwK4NpmUNHwaJSD+g2psiKayUGFgVYnHuho2JzuVxRxtK1kvzRGi9i5XVE5yiTyVzHsxNd416Y5+zsdIqsF5YOSM+O0mxBRBrt+hjLQZ0KufT7wM7dxvJObcFUSELLhQ1ankbWF0vna9eGg1B++7nbWD7HCnBYLMGNB6tgjQerYo0GR8EaDUbhN4fDYY4QKsnYNiye01zf26sijAUTJgraaHAUtPFgVbQVYBldqVTO0rpfsgZMQGrTGDl57oel7YmB8RwdcAVbYd9F7tzEwCjUHlewqPsQ5Y/cuUmCHyLK7+OKNPL5C+g7TM84MDviQUOpyOgFMqig5pbGoLiMvfZNcXt4wbXdarV+eR2z7m1BEd4B9G4cWIIgnwym26PR6PW6YX75s2BEhAbJ15FurCPTMHmyYETjW5hMVI+hSKueE9fxLDibzT5BlI/iupgO+bBgetdDQ6U2oVkwRaTRaPy0CR0Itg0dCmwTOjTYFrQSmND0rgezP7RsYlICS2/x2H8kOldEaLCEVXmxpZ09FNgWLNV+INgmbCDYNiwLjoJFF/RA926o5y0dFUufGejeDV0Cr4KlD0h073vPgVfFUhuhpDN6Bo4L+5/Mo9HOacAtkTQBx40VEibSdXHMSc/ddWEFhND4cPQqovoW03e9BG9W9EtP8R8Ac4UFjtJHAhoG7LA/wXaVt+fv629vb2P42yRjr7SRoe4HleMXdlZ2dv7unp+SGdgzX6byUFD3jX0kHhmNEDsaI/rfCfAy6+VHzIikGa9TcTwgM8SdrEsrWbPPr/LbMGYkW/y9Eedx6XAwD0V9bqx4jgJezB33cjuGCN+XA/H94RXwFZmZub+25nZ+e0FON07kIF/gNgMMuQScW06gAAAABJRU5ErkJggg==");
    }

    @Override
    public void show() {
        // Removing before reposting keeps one pending hide and restarts its 4 second count from
        // now.
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.postDelayed(hideRunnable, 4000);

        // Fades back to 0.8 over 300 ms, undoing a hide's fade to 0.
        controlsLayout.animate().alpha(0.8f).setDuration(300);
        updatePlayPauseIcon();
        // Restarts the progress loop, which stops reposting itself once playback pauses.
        schedulePlayerUpdate();
    }

    @Override
    public void show(int timeout) {
        // The timeout is ignored; the fixed 4 second cycle always applies.
        this.show();
    }

    /**
     * Runs and clears pendingAction if one is set. Otherwise it flips the play state and refreshes
     * the icon. The icon is not refreshed after a pending action.
     */
    private void togglePlayback() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            this.updatePlayPauseIcon();
        }
    }

    /**
     * Called from getControlsView after the views exist, and from onFinishInflate if they already
     * do. Focus is requested on the play button first and then on the fullscreen button, so the
     * fullscreen button ends up holding focus.
     */
    private void bindListeners() {
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseClickListener);
        }
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }

        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
            }
            // A 1000-step range lets updateProgress, the drag listener and updateSeekPosition all
            // express position as thousandths of the duration.
            seekBar.setMax(1000);
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        progressHandler = new Handler(Looper.getMainLooper());
        // Reposts every 1000 ms only while playing and not seeking. Once either check fails, the
        // loop ends until schedulePlayerUpdate posts it again.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!seeking && mediaPlayer.isPlaying()) {
                    updateProgress();
                    progressHandler.postDelayed(progressRunnable, 1000);
                }
            }
        };
    }

    /**
     * Returns the current position in ms, or 0 with no player. It sets the seek bar only when
     * duration is positive, so an unknown or zero duration leaves the bar and time unchanged.
     */
    private int updateProgress() {
        if (this.mediaPlayer == null) {
            return 0;
        }

        // get the current position
        int position = this.mediaPlayer.getCurrentPosition();
        int duration =this.mediaPlayer.getDuration();
        int remaining = duration - position;

        if (this.seekBar != null && !seeking) {
            if (duration > 0) {
                // 1000L forces long arithmetic, since 1000 times a position above about 2147483 ms
                // would overflow int. For example, 30000 ms of 120000 ms gives 250.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            // update the buffered part
            int percent = this.mediaPlayer.getBufferPercentage();
            // Buffer percentage 0 to 100 is scaled to the 0 to 1000 range, so 45 percent becomes
            // 450.
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (timeView != null && duration > 0) {
            // The label counts down the remaining time, not the elapsed time.
            timeView.setText(formatTime(remaining));
        }
        return position;
    }

    /**
     * Splits ms into whole seconds and drops the rest. 3725000 ms is 3725 s and gives 1:02:05;
     * 65000 ms has no hours and gives 01:05.
     */
    private String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Formatter appends to its builder, so without this reset each result would carry earlier
        // text.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Posts the progress loop only when the views, the player and the handler all exist. After
     * release nulls progressHandler, this never posts.
     */
    private void schedulePlayerUpdate() {
        if (controlsLayout != null && playPauseButton != null
                && mediaPlayer != null && seekBar != null
                && progressHandler != null) {
            progressHandler.post(progressRunnable);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key is consumed, volume keys included.
        if (mediaPlayer == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN counts. Repeats and ACTION_UP are still consumed below but do
        // nothing, so a held key toggles once.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayback();
                show();

                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePlayPauseIcon();
                show();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
                show();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys go to the base class without re-showing the bar.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown && isFullscreen()) {
                setFullscreen(false);
            }
            return true;
        }

        // Any other key re-shows the bar before normal dispatch.
        show();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds a new view tree on each call and replaces every view field, so the caller must add
     * the returned layout. Children run left to right: play/pause, seek bar, time, fullscreen.
     */
    public LinearLayout getControlsView() {
        controlsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlsLayout.setLayoutParams(linearLayoutParams);
        controlsLayout.setBackgroundColor(Color.WHITE);
        controlsLayout.setAlpha(0.8f);

        // Both buttons share one 50 dp square with 10 dp padding on every side.
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(50), DimensionUtils.dpToPx(50));
        btnLayoutParam.gravity = Gravity.CENTER;

        playPauseButton = new ImageView(context);
        playPauseButton.setImageBitmap(playIcon);
        playPauseButton.setLayoutParams(btnLayoutParam);
        playPauseButton.setPadding(DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageBitmap(enterFullscreenIcon);
        fullscreenButton.setLayoutParams(btnLayoutParam);
        fullscreenButton.setPadding(DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(10));

        seekBar = new SeekBar(context);
        LinearLayout.LayoutParams seekbarLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbarLayoutParam.gravity = Gravity.CENTER;
        // Weight 1 lets the seek bar take whatever width the fixed 50 dp children leave.
        seekbarLayoutParam.weight = 1;
        seekBar.setLayoutParams(seekbarLayoutParam);

        timeView = new TextView(context);
        LinearLayout.LayoutParams duratioLayoutParam = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(50),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        duratioLayoutParam.gravity = Gravity.CENTER;
        timeView.setLayoutParams(duratioLayoutParam);
        timeView.setGravity(Gravity.CENTER);
        timeView.setText("00:00");

        controlsLayout.addView(playPauseButton);
        controlsLayout.addView(seekBar);
        controlsLayout.addView(timeView);
        controlsLayout.addView(fullscreenButton);

        bindListeners();
        return controlsLayout;
    }

    /**
     * Fades to transparent but keeps the views in place, so isShowing stays true until the fade
     * reaches 0.
     */
    @Override
    public void hide() {
        controlsLayout.animate().alpha(0f).setDuration(300);
    }

    @Override
    public boolean isShowing() {
        return controlsLayout.getAlpha() > 0;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Also clears the seek bar and time label. seekBar and timeView are used without a check, so
     * getControlsView must run first.
     */
    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        seekBar.setProgress(0);
        timeView.setText("00:00");
    }

    /**
     * Stops both loops, then fades the bar out. Removing the handler also stops show from
     * restarting progress updates.
     */
    public void release() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler = null;
            progressRunnable = null;
        }
        mainHandler.removeCallbacks(hideRunnable);
        hide();
    }

    /**
     * When the views have not been built yet, binding waits for getControlsView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (controlsLayout != null) {
            bindListeners();
        }
    }

    /**
     * Every touch re-shows the bar and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        show();
        return true;
    }

    /**
     * Re-shows the bar but returns false, so the trackball event is not marked as handled.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev)
    {
        show();
        return false;
    }

    /**
     * Follows with schedulePlayerUpdate so progress keeps refreshing after the layout changes.
     */
    public void toggleFullscreen() {
        setFullscreen(!this.fullscreen);
        schedulePlayerUpdate();
    }

    /**
     * Shows the exit icon while fullscreen and the enter icon otherwise; it does nothing until the
     * views and player exist.
     */
    public void updateFullscreenIcon() {
        if (controlsLayout == null || fullscreenButton == null || mediaPlayer == null) {
            return;
        }
        if (this.fullscreen) {
            this.fullscreenButton.setImageBitmap(this.exitFullscreenIcon);
        } else {
            this.fullscreenButton.setImageBitmap(this.enterFullscreenIcon);
        }
    }

    /**
     * Returns without effect if there is no player, no listener, or no change. The flag is set
     * before the listener is notified, so isFullscreen already reports the new state during the
     * callback.
     */
    public void setFullscreen(boolean newFullscreenValue) {
        if (this.mediaPlayer == null || fullscreenListener == null || newFullscreenValue == this.fullscreen) {
            return;
        }
        this.fullscreen = newFullscreenValue;
        updatePlayPauseIcon();
        fullscreenListener.onCheckStateChanged(newFullscreenValue);
        this.updateFullscreenIcon();
    }

    /**
     * The icon refresh is skipped if the views are not built yet; show refreshes it later.
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.mediaPlayer = player;
        updatePlayPauseIcon();
    }

    /**
     * Shows the pause icon while playing, since pausing is the available action, and the play icon
     * otherwise.
     */
    public void updatePlayPauseIcon() {
        if (controlsLayout == null || playPauseButton == null || mediaPlayer == null || seeking) {
            return;
        }
        if (this.mediaPlayer.isPlaying()) {
            this.playPauseButton.setImageBitmap(this.pauseIcon);
        }
        else {
            this.playPauseButton.setImageBitmap(this.playIcon);
        }
    }

    /**
     * Calls the base class hide, not this class's alpha fade, then places the bar from pos in ms.
     * For example, 45000 of 90000 gives progress 500 and label 00:45. mediaPlayer must be set,
     * since it is used without a check.
     */
    public void updateSeekPosition(int pos) {
        super.hide();
        if (mediaPlayer.getDuration() > 0) {
            long currentpos = 1000L * pos / mediaPlayer.getDuration();
            seekBar.setProgress((int) currentpos);
            if (timeView != null && mediaPlayer.getDuration() > 0) {
                timeView.setText(formatTime(mediaPlayer.getDuration() - pos));
            }
        }
        show();
    }

}
