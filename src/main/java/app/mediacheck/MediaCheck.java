package app.mediacheck;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;
import app.resources.ResourceManager;
import app.support.MediaPermissions;
import app.support.ScreenHelper;
import app.template.ActionsCallback;
import app.template.TemplateStyleModel;

import com.zalviria.sdk.checklist.media.CheckMediaView;
import com.zalviria.sdk.template.TemplateView;

import mediacheck.AndroidSettingsUseCase;

import org.json.JSONObject;

/**
 * Onboarding step that shows the microphone level while the participant speaks; its button passes
 * the step, cancel refuses it. Without the mic permission the step is refused.
 */
public class MediaCheck implements OnboardingStep {

    private static final int RATE = 16000;

    public ResourceManager resourceManager;
    public ScreenHelper screenHelper;
    public MediaPermissions permissions;

    private OnboardingHost host;
    private TemplateView template;
    private AndroidSettingsUseCase content;
    private CheckMediaView view;
    private AudioRecord recorder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            short[] buffer = new short[RATE / 10];
            int read = recorder.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            double sum = 0;
            for (int i = 0; i < read; i++) sum += (double) buffer[i] * buffer[i];
            if (read > 0 && view != null) view.setVolume(Math.min(1, Math.sqrt(sum / read) / 8000));
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void loadConfig(JSONObject config) {
        content = new AndroidSettingsUseCase(config);
    }

    @Override
    public void hide() {
        view = new CheckMediaView(host.getContext(), content, new TemplateStyleModel(resourceManager.getConfig()), screenHelper);
        template.setViewContent(view, true);
        template.setActionsCallback(new ActionsCallback() {
            @Override
            public void onActionButtonClicked() {
                finish(true);
            }

            @Override
            public void onSecondaryButtonClicked() {
                finish(false);
            }
        });
        template.setSingleButtonMode(false, true);
        template.setActionButtonText(content.getMediaActionButton());
        template.setActionButtonEnabled(true);
        template.setShowButtonContainer(true, true);
        startLevel();
    }

    @SuppressLint("MissingPermission")
    private void startLevel() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, RATE / 5));
            recorder.startRecording();
            handler.post(levelPoll);
        } catch (RuntimeException e) {
            stopLevel();
        }
    }

    private void stopLevel() {
        handler.removeCallbacks(levelPoll);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void finish(boolean passed) {
        stopLevel();
        host.setVisible(passed);
    }

    @Override
    public void attachView(TemplateView view) {
        template = view;
    }

    @Override
    public void setHost(OnboardingHost host) {
        this.host = host;
    }

    @Override
    public void reset() {
        stopLevel();
    }

    @Override
    public String getName() {
        return OnboardingCheck.MEDIA.getCheckName();
    }

    @Override
    public void start() {
        if (!permissions.hasMicPermission()) {
            host.setVisible(false);
        } else if (template != null) {
            hide();
        } else {
            host.isActive();
        }
    }
}
