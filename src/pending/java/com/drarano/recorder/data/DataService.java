package com.drarano.recorder.data;

import com.drarano.recorder.common.network.ResponseCallback;
import com.drarano.recorder.data.models.api.UTUpload;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;
import kotlin.coroutines.Continuation;

public interface DataService {

    void verifyCode(String code, DataCallback callback);

    void sendRequest(String path, ResponseCallback callback);

    void fetchTests(DataCallback callback);

    void fetchInvites(DataCallback callback);

    void clearSession();

    /**
     * Returns a Completable, unlike clearSession, so callers can wait for it to finish.
     */
    Completable clearLocalData();

    void fetchTest(String uid, DataCallback callback);

    void fetchByToken(DataCallback callback, String token);

    void fetchSettings(final DataCallback callback);

    void submitFeedback(String subject,
                        String body,
                        String token,
                        ArrayList attachedRecordings,
                        final DataCallback callback);

    /**
     * The result comes back as Object, and the continuation is passed as the last argument.
     */
    Object submitVideo(
            String videoId,
            String uuid,
            String player,
            String storageConfig,
            ResponseCallback callback,
            Continuation continuation
    );

    void fetchProfile(final DataCallback callback);

    void refreshProfile(final DataCallback callback);

    /**
     * Returns a Single instead of reporting through a DataCallback.
     */
    Single loginAsync(String email, String password);

    void resetPassword(String email, final DataCallback callback);

    /**
     * newsletter is a plain flag. Every other field is passed as a String.
     */
    void registerAccount(String firstName, String lastName, String email,
                         String password, String passwordConfirm, String referralCode, boolean newsletter,
                         String linkedInUrl, final DataCallback callback);

    void deleteTest(String uid, DataCallback callback);

    void uploadRecording(UTUpload upload);

    void removeDevice(String token);

    Single observeTest(String uid);

    void updateSettings(Map settings);
}
