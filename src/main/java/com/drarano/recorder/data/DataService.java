/*
 * Declares data operations for devices, sessions, screeners, legal consent, uploads, accounts,
 * profiles and events. Results come back in several styles: DataCallback success or failure,
 * ResponseCallback, RxJava Single and Completable, and one method in coroutine form.
 */
package com.drarano.recorder.data;

import com.drarano.recorder.common.network.ResponseCallback;
import com.drarano.recorder.data.models.MobileIntercept;
import com.drarano.recorder.data.models.api.LegalConsent;
import com.drarano.recorder.data.models.api.UTProfileInfo;
import com.drarano.recorder.data.models.api.UTSession;
import com.drarano.recorder.data.models.api.UTUpload;
import com.drarano.recorder.survey.upload.PXUpload;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataService {

    void isDeviceRestricted(String uniqueId, DataCallback<Object> callback);

    void fetchPrivatePanelDescriptor(String email, ResponseCallback callback);

    /**
     * The ? super bound lets a caller pass a callback typed for a supertype, such as
     * DataCallback<Object>.
     */
    void getAvailableSessions(DataCallback<? super Collection<UTSession>> callback);

    void fetchMobileIntercept(DataCallback<? super MobileIntercept> callback);

    void deleteUploadInfo();

    /**
     * Returns a Completable, so callers can wait for it to finish.
     */
    Completable requestEmailVerification();

    void declineSession(String sessionId, DataCallback<? super UTSession> callback);

    void acceptLegalConsent(DataCallback<? super UTSession> callback, String consentTitle);

    void readPxUpload(final DataCallback<? super PXUpload> callback);

    /**
     * ArrayList<?> accepts a list of any element type for the answer ids.
     */
    void postScreenerAnswer(String sessionId,
                            String screenerId,
                            String questionId,
                            ArrayList<?> answerIds,
                            final DataCallback<? super UTSession> callback);

    /**
     * The Continuation parameter and Object return are how a Kotlin suspend function returning
     * Unit appears to Java; Java callers must supply the continuation themselves.
     */
    Object reportSessionProblem(
            String availableSessionId,
            String description,
            String category,
            String recorderCategory,
            ResponseCallback callback,
            Continuation<? super Unit> continuation
    );

    void pendingLegalConsents(final DataCallback<? super Collection<LegalConsent>> callback);

    void readUpload(final DataCallback<? super UTUpload> callback);

    /**
     * A raw Single declares no item type, so its result is an Object to the compiler.
     */
    Single loginAsync(String email, String password);

    void fetchTesterProfile(String buildNo, final DataCallback<? super UTProfileInfo> callback);

    /**
     * unpaid is a plain flag. Every other field is passed as a String.
     */
    void registerAccount(String uuid, String firstName, String lastName,
                         String password, String userName, String postalCode, boolean unpaid,
                         String payPalEmail, final DataCallback<? super UTProfileInfo> callback);

    void registerDevice(String deviceInfo, DataCallback<? super UTSession> callback);

    void saveUpload(UTUpload upload);

    void setBearerToken(String token);

    Single fetchParticipantSignUp(String email);

    void postEvent(Map event);
}
