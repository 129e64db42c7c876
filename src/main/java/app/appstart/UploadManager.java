/*
 * Uploads one file to an S3 bucket with the AWS TransferUtility, using Cognito identity
 * credentials for the pool and regions named in a UTUpload. startUpload builds the clients, sets
 * server-side encryption plus callback and session metadata, starts the transfer and attaches an
 * UploadProgressListener that reports to the caller's callback. pauseTransfer detaches that
 * listener so no updates reach the callback; resumeTransfer reattaches it and resumes the transfer
 * by id. Both do nothing until startUpload has set the observer.
 */
package app.appstart;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.drarano.recorder.data.UrlConfig;
import com.drarano.recorder.data.models.api.UTUpload;

import java.io.File;

import com.drarano.recorder.logging.Logger;
import app.upload2.UploadProgressCallback;

public class UploadManager{
    private UploadProgressCallback callback;
    private ObjectMetadata metadata;
    private TransferUtility transferUtility;
    private CognitoCachingCredentialsProvider credentialsProvider;
    private TransferObserver observer;
    private UploadProgressListener progressListener;
    private AmazonS3 s3Client;
    private Context context;
    private UrlConfig urlConfig;
    /**
     * AES256 asks S3 to encrypt the stored object with S3-managed keys.
     */
    private final String sseAlgorithm = "AES256";

    public UploadManager(Context context, UrlConfig urlConfig){
        this.context = context;
        this.urlConfig = urlConfig;
    }

    public void resumeTransfer(){
        // Needs the observer and transferUtility from an earlier startUpload; the listener is
        // reattached before resume so no early events are missed.
        if (observer != null && transferUtility != null){
            if (progressListener != null) observer.setTransferListener(progressListener);
            int id = observer.getId();
            transferUtility.resume(id);
        }
    }

    public void pauseTransfer(){
        if (observer != null){
            observer.setTransferListener(null);
        }
    }

    public void startUpload(File f, final String key, UTUpload uploadInfo, UploadProgressCallback listener){

        Logger.info("Upload Request received for %s", key);

        ClientConfiguration configuration = new ClientConfiguration();
        // 600 * 1000 ms is 10 minutes for both socket and connection timeouts, with up to 4
        // retries per failed request.
        configuration.setSocketTimeout(600 * 1000);
        configuration.setConnectionTimeout(600 * 1000);
        configuration.setMaxErrorRetry(4);

        this.callback = listener;

        // A custom host stands in for Cognito and S3 too; on the known stacks the endpoint is null
        // and both clients use AWS.
        String endpoint = urlConfig.getCustomHostRoot();
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), configuration);
        // Regions.fromName throws IllegalArgumentException for a region name it does not know.
        identityClient.setRegion(Region.getRegion(Regions.fromName(uploadInfo.getUploadCognitoRegion())));
        if (endpoint != null) identityClient.setEndpoint(endpoint);
        credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                null,
                uploadInfo.getUploadCognitoPoolId(),
                null,
                null,
                identityClient,
                null
        );

        s3Client = new AmazonS3Client(
                credentialsProvider,
                Region.getRegion(uploadInfo.getUploadBucketRegion()),
                configuration
        );
        if (endpoint != null) {
            s3Client.setEndpoint(endpoint);
            // Path-style access puts the bucket name in the URL path of the custom host rather
            // than in a subdomain.
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }

        transferUtility = TransferUtility.builder()
                .s3Client(s3Client)
                .context(context)
                .build();

        // Cleared first so that if upload() throws, pause and resume do not act on the previous
        // transfer.
        observer = null;

        metadata = new ObjectMetadata();
        // The callback URL must be non-null here, because toString is called on it.
        metadata.addUserMetadata("callback-url", uploadInfo.getUploadMetaDataCallbackUrl().toString());
        metadata.addUserMetadata("session-id", uploadInfo.getUploadMetaDataSessionId());
        metadata.setSSEAlgorithm(sseAlgorithm);

        observer = transferUtility.upload(
                uploadInfo.getUploadBucketName(),
                key,
                f,
                metadata
        );

        // Each upload gets a fresh listener. progressListener keeps it so resumeTransfer can
        // reattach it after pauseTransfer.
        UploadProgressListener transferListener = new UploadProgressListener();
        transferListener.start(key, callback);
        progressListener = transferListener;
        observer.setTransferListener(transferListener);
    }

}
