package com.zalviria.sdk.facetime;

import app.queue.OperationQueueManager;
import app.queue.QueueOperation;
import app.support.AppInfo;
import logging.Logger;
import upload.MultipartUploader;

import android.os.Build;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;
import dagger.Lazy;

/**
 * One queued multipart upload of an mp4 together with every session field. It reports the outcome
 * to the queue manager.
 */
public class FaceTimeUploadTask implements QueueOperation, MultipartUploader.UploadProgressListener {
	
	Lazy loggerProvider;
	AppInfo appVersion;
	Lazy taskQueueProvider;

	private File videoFile;
	private boolean hasVideo, hasAudio;
	private JSONObject sessionInfo;
    private String taskId;
	/**
	 * Starts at 1 and goes up after each failure, so the description shows which attempt is
	 * running.
	 */
	private int attemptCount = 1;
	private long fileSize = 0;


	private void reportError( Exception e ) {
        ((OperationQueueManager) taskQueueProvider.get()).onError( this, e.toString() );

        attemptCount++;
	}

	@Override
	public void execute() {
        String url = sessionInfo.optString( "ftmp4url" );
        if ( url == null )
            ((Logger) loggerProvider.get()).error("UZPacketFaceTime", "L06E007", "Facetime upload URL is missing!");

        ((Logger) loggerProvider.get()).debug("UZPacketFaceTime", "uploading facetime file size: " + videoFile.length());

		try {
            MultipartUploader u = new MultipartUploader( url , "UTF-8" );
            u.setProgressListener( this );
            u.addFile( "video[]", videoFile );

			// d is the same object as sessionInfo, so these keys are written into the caller's
			// JSON and are sent again on every retry.
			JSONObject d = sessionInfo;
            d.put( "v" , appVersion.getVersion());
            d.put( "model" , Build.MANUFACTURER + " - " + Build.MODEL );
            d.put( "dv" , "android" );
            d.put( "os" , Build.VERSION.RELEASE );

            for ( Iterator<String> it = d.keys() ; it.hasNext() ; ) {
                String k = it.next();
                u.addField( k , d.getString( k ) );
            }

			// flags telling the server which tracks the file carries
			boolean aa = !( !hasVideo && ( hasVideo || hasAudio ) );
			boolean vv = !( !hasAudio && ( hasVideo || hasAudio ) );

			u.addField( "ftaapp" , aa ? "1" : "0" );
			u.addField( "ftvapp" , vv ? "1" : "0" );


            u.send();

            ((OperationQueueManager) taskQueueProvider.get()).onSuccess( this );
		} catch (Exception e) {
            reportError( e );
		}
	}

	@Override
	public String getDescription() {
		return ( taskId != null ? "PacketFaceTime task=" + taskId : toString() ) + " (attempt #" + attemptCount + ")";
	}

	@Override
	public boolean isLoggable() {
		return true;
	}


	@Override
	public void setExpiry( long expiry ) {
		// The value is kept as given and returned unchanged by getExpiry.
		fileSize = expiry;
	}

	@Override
	public long getExpiry() {
		return fileSize;
	}

	
	@Override
	public boolean isReady() {
		return true;
	}

	public void setVideoData( File videoFile , JSONObject sessionInfo , boolean hasVideo, boolean hasAudio ) {
		this.videoFile = videoFile;
		this.hasVideo = hasVideo;
		this.hasAudio = hasAudio;
		this.sessionInfo = sessionInfo;
	}

	public void setTaskId( String taskId ) {
		this.taskId = taskId;
	}

	@Override
	public void onProgress( float progress ) {
		((Logger) loggerProvider.get()).verbose( "UZPacketFaceTime", "L06E004", "Facetime upload progress: " + progress );
	}
	
}
