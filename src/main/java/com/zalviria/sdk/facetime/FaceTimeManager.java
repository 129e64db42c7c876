package com.zalviria.sdk.facetime;

import app.camera2.CameraRecorder;
import app.recording.VideoRecorder;
import app.queue.OperationQueueManager;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import logging.Logger;
import app.time.DurationConverter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import java.io.File;

import org.json.JSONObject;
import dagger.Lazy;

/**
 * Drives one capture at a time, either a file recording through CameraRecorder or a live stream
 * through the sessionManager's task coordinator. A start request made while busy is kept in
 * startPending and replayed once the running capture stops.
 */
public class FaceTimeManager {
	Lazy loggerProvider;
	Context context;
	OperationQueueManager taskQueue;
	FaceTimeUploadTask uploadTask;
	ScreenHelper deviceProfile;
	DurationConverter durationConverter;
	TaskSession taskSession;
    SurveySessionManager sessionManager;

	private CameraRecorder recorder = null;
	private SurfaceTextureCapture holder = null;
	private FaceTimeView view;

    VideoRecorder videoRecorder;

	private boolean startPending , recording;
	private int fileIndex = 0;
	private String sessionName;
	private Activity activity;
	private JSONObject sessionInfo;

	private Handler handler = null;
	private Runnable pollTask = null;

    /**
     * Any recorder failure stops and drops the recorder. Later startRecording calls then only set
     * startPending until prepare creates a new recorder.
     */
    private CameraRecorder.ErrorListener recorderListener = new CameraRecorder.ErrorListener() {
		@Override
		public void onError( Exception e ) {
            ((Logger) loggerProvider.get()).error("UZFacetimeManager", "L06E002", "Facetime error: " + e.getMessage());

            if (recorder != null) {
                recorder.stop();
                recorder = null;
            }

            if ( handler != null ) {
                handler.removeCallbacks( pollTask );
                pollTask = null;
                handler = null;
            }

            recording = false;
            videoRecorder.setFlags( false, false , false );
            showView( false );
		}
	};

	/**
	 * With sessionName null, prepare, stopRecording and stopCameraStream all return early until
	 * initialize and prepare run again.
	 */
	public void reset() {
		fileIndex = 0;
		sessionName = null;
		recording = false;
		handler = null;
		pollTask = null;
		sessionInfo = null;
		if ( recorder != null )
			recorder.stop();
		recorder = null;
		view = null;
		if ( holder != null )
			holder.detachTextureView();
		holder = null;
		activity = null;
	}

	public void startRecording() {
		// If a capture is running or prepare has not run, the request is only remembered. A
		// successful stopRecording restarts it.
		if ( recording || recorder == null ) {
			startPending = true;
			return;
		}

		try {
	        String srId = sessionInfo.optString( "sr-id" );
	        // The temporary name is prefix_srid_index.mp4, for example "s1_42_0.mp4". fileIndex
	        // grows after each stop, so the next take gets a new name.
	        File out = new File( context.getFilesDir() , this.sessionName + "_" + srId + "_" + (fileIndex   ) + ".mp4" );

	        recorder.setOutputFile( out );
	        recorder.openCamera();

            videoRecorder.setFlags( true , recorder.noVideo , recorder.noAudio );

			// Without a surface there is no preview, but recording still goes ahead.
			SurfaceTexture texture = getSurfaceTexture();
			if ( texture != null )
				recorder.startPreview( texture );
	        refreshSize();

	        recorder.start();

			// poll the volume while audio is being recorded
			if ( !recorder.noAudio ) {
				// The handler is bound to the main looper, so updateAudioBar runs on the UI thread
				// every 50 ms, 20 times per second. The loop ends once handler is set to null.
				handler = new Handler( Looper.getMainLooper() );
				pollTask = new Runnable() {
					@Override
					public void run() {
						if ( recorder != null && recorder.hasAudio() )
							updateAudioBar( recorder.getVolumeLevel() );
						if ( handler != null )
							handler.postDelayed( this, 50 );
					}
				};
				handler.postDelayed( pollTask , 50 );
			}

			updateViewSize();
			showView( true );

	        // recording is set only after every step has succeeded. On an exception the listener
	        // leaves it false.
	        recording = true;
		} catch ( Exception e ) {
			recorderListener.onError( e );
		}
	}

	/**
	 * Sends the preview to the task coordinator's surface and writes no file. It uses the same
	 * pending-start rule as startRecording.
	 */
	public void startCameraStream() {
		if ( recording || sessionManager.getTaskCoordinator() == null ) {
			startPending = true;
			return;
		}

		SurfaceTexture texture = getSurfaceTexture();
		if ( texture != null ) {
			Surface surface = new Surface( texture );
            sessionManager.getTaskCoordinator().setPreviewSurface(surface);
		} else {
            ((Logger) loggerProvider.get()).error("UZFacetimeManager", "L06E003", "Facetime Surface is NULL");
        }

		// poll the volume
		handler = new Handler( Looper.getMainLooper() );
		// This poll runs whether or not audio is captured, and it reads the coordinator each tick.
		pollTask = new Runnable() {
			@Override
			public void run() {
				updateAudioBar( sessionManager.getTaskCoordinator().getAudioLevel() );
				if ( handler != null )
					handler.postDelayed( this , 50 );
			}
		};
		handler.postDelayed( pollTask , 50 );

		showView( true );
		recording = true;
	}

	public void stopRecording() {
		if ( !recording || sessionName == null || recorder == null )
			return;

	    // The duration is taken on the calling thread, before the background work starts.
	    final long duration = this.convertDuration( recorder.getStartTime() );
	    AsyncTask.execute( new Runnable() {
			@Override
		   public void run() {
				// The volume poll is cancelled only when audio was recorded, which is the same
				// condition that started it.
				if ( recorder.hasAudio() && handler != null ) {
					handler.removeCallbacks( pollTask );
                    pollTask = null;
                    handler = null;
				}

				File out = recorder.getOutputFile();

		        // The final name puts the converted duration in place of the index, for example
		        // "s1_42_12000.mp4".
		        File mp4 = new File( context.getFilesDir() , sessionName + "_" + sessionInfo.optString( "sr-id" ) + "_" + String.valueOf( duration ) + ".mp4" );

		        out.renameTo( mp4 );
				recorder.stop();

				// Takes whose stop minus start time is 500 or less are not queued for upload.
				// Their file stays in the files directory.
				if ( recorder.getStopTime() - recorder.getStartTime() > 500 ) {
					// The one injected upload task is refilled with this file and session data,
					// then enqueued.
					uploadTask.setVideoData( mp4, sessionInfo, recorder.noVideo, recorder.noAudio );
                    uploadTask.setTaskId( sessionName );
                    taskQueue.enqueue( uploadTask );
				}

                fileIndex++;
                videoRecorder.setFlags( false ,  false  , false );
                recording = false;
				showView( false );
				if ( startPending ) {
					startPending = false;
	                // The pending start is replayed on the UI thread, not on this background
	                // thread.
	                activity.runOnUiThread( new Runnable() {
						@Override public void run() {
							startRecording();
						}
					});
				}
			}
	    });
	}

	/**
	 * No file is produced, so this only stops polling, hides nothing visibly, and replays a
	 * pending stream start.
	 */
	public void stopCameraStream() {
		if ( !recording || sessionName == null )
			return;

        AsyncTask.execute( new Runnable() {
			@Override
			public void run() {
				if ( handler != null ) {
					handler.removeCallbacks( pollTask );
                    pollTask = null;
                    handler = null;
				}

				recording = false;
				showView( false );

				if ( startPending ) {
					startPending = false;
					activity.runOnUiThread( new Runnable() {
						@Override
						public void run() {
							startCameraStream();
						}
					});
				}
			}
		} );
	}

	/**
	 * Only show=true has an effect: the view becomes visible and fades to full opacity over 1000
	 * ms. With show=false or no activity, nothing changes.
	 */
	public void showView( final boolean show ) {
		if ( activity != null ) {
			activity.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					if ( view != null && show ) {
                        view.setVisibility( View.VISIBLE );
                        view.animate().alpha( 1f ).setDuration( 1000 );
					}
				}
			});
		}
	}


	public void updateAudioBar( Double volume ) {
		if ( view != null )
			view.setAnimateAudioBarValue( volume );
	}

    /**
     * With a recorder, the preview size is applied as an aspect scale right away. With a stream, a
     * rotation-aware fit is posted to the view's queue instead.
     */
    private static class ViewSizeTask implements Runnable {
		final Point point;
		final FaceTimeManager manager;
        ViewSizeTask(FaceTimeManager manager, Point point) {
            this.manager = manager;
            this.point = point;
        }

        @Override
        public void run() {
            if ( manager.recorder != null ) {
                manager.view.applyAspectScale( point.x, point.y );
            }
            else if (manager.sessionManager.getTaskCoordinator() != null) {
                manager.view.post(new ViewRotationTask(this));
            }
        }
    }

    private static class ViewRotationTask implements Runnable {
		final ViewSizeTask viewSizeTask;

        ViewRotationTask(ViewSizeTask viewSizeTask) {
            this.viewSizeTask = viewSizeTask;
        }

        @Override
        public void run() {
            viewSizeTask.manager.view.applyRotatedFit(viewSizeTask.point.x, viewSizeTask.point.y, viewSizeTask.manager.activity.getWindowManager().getDefaultDisplay().getRotation());
		}
	}

	/**
	 * Does nothing until initialize has set the activity and prepare-free view creation has
	 * happened.
	 */
	public void setViewSize( final Point size ) {
		if ( activity != null && view != null ) {
			activity.runOnUiThread( new ViewSizeTask(this, size) );
		}
	}

	private void updateViewSize() {
		if ( recorder == null )
			return;
		Point size = recorder.getPreviewSize();
		if ( size != null )
			setViewSize( size );
	}

	public void rebindTextureView() {
		// Needs both the view and the holder, so it does nothing after reset or when initialize
		// found nothing to record.
		if ( view != null && holder != null ) {
			holder.detachTextureView();
			view.setTextureView( holder.getSurfaceTexture() );
			refreshSize();
		}
	}

	public long convertDuration( final long startTime ) {
		return durationConverter.convert( startTime );
	}

	/**
	 * Above 6 gives HIGH, below 3 gives LOW, and 3 to 6 gives MEDIUM. The default 0 maps to LOW.
	 */
	public CameraRecorder.Quality toQuality(int qualityProfile) {
        if (qualityProfile > 6) {
            return CameraRecorder.Quality.HIGH;
        }

        if (qualityProfile < 3) {
            return CameraRecorder.Quality.LOW;
        }

        return CameraRecorder.Quality.MEDIUM;
	}

	public void prepare( final Activity currentActivity, final JSONObject sessionInfo, final boolean recordAudio, final boolean recordVideo ) {
		// initialize must have set sessionName first. Otherwise no recorder is created and
		// startRecording only marks a pending start.
		if ( this.sessionName == null )
			return;
		recorder = new CameraRecorder( currentActivity );

		int videoQuality = sessionInfo.optInt( "faceTimeQualityCamera", 0 );
		CameraRecorder.Quality quality = toQuality( videoQuality );

		// If neither audio nor video is requested, the recorder exists but is left unconfigured
		// and has no error listener.
		if ( recordVideo || recordAudio ) {
			// noVideo is true only for audio-only and noAudio is true only for video-only. When
			// both are requested, both flags are false.
			final boolean noVideo = recordAudio && recordVideo ? false : recordAudio ? true : false;
			final boolean noAudio = recordAudio && recordVideo ? false : recordVideo ? true : false;
	 	    recorder.configure( noVideo , noAudio );
	        recorder.setErrorListener( recorderListener );
			recorder.setQuality( quality );
		}

	}
	
	public FaceTimeView getView() {
		return view;
	}

	public SurfaceTexture getSurfaceTexture() {
        if (holder != null) {
            return holder.getSurfaceTexture();
        } else {
            ((Logger) loggerProvider.get()).error("UZFacetimeManager", "L06E004", "getSurfaceTexture(): faceTimeHolder is NULL");
        }

		return null;
	}

	public boolean isRecording() {
		return recording;
	}

	public void refreshSize() {
		// Does nothing unless a capture is running. When both are present, the recorder takes
		// priority over the stream.
		if (!isRecording()) {
            return;
		}

        if ( recorder != null ) {
            recorder.updateDisplayOrientation();
            updateViewSize();
            return;
        }

        if (sessionManager.getTaskCoordinator() != null) {
            Size size = sessionManager.getTaskCoordinator().getPreviewSize();
            if (size != null) {
                setViewSize( new Point( size.getWidth(), size.getHeight() ) );
            }
        }
	}

	public void initialize( Activity activity, String prefix, JSONObject info, boolean hasAudio, boolean hasVideo ) {
		// activity and fileIndex are set even when nothing is to be recorded. In that case
		// sessionName and the view keep their previous values.
		this.activity = activity;
		fileIndex = 0;
		if ( !hasAudio && !hasVideo )
			return;
	    holder = new SurfaceTextureCapture( activity );

		// A floating task layout wins over a tablet, and a phone layout is the fallback.
		if ( taskSession.getTaskInfo().isFloating() ) {
	    	view = new FaceTimeFloating( activity , hasAudio , hasVideo );
		} else if ( deviceProfile.isTablet() ) {
			view = new FaceTimeTablet( activity , hasAudio , hasVideo );
		} else {
		    view = new FaceTimePhone( activity , hasAudio , hasVideo );
		}

	    this.sessionName = prefix;
	    this.sessionInfo = info;

		((Logger) loggerProvider.get()).info("UZFacetimeManager", "L06E001", "initFaceTimeRecord: " + (hasAudio?"audio":"") + (hasAudio && hasVideo ? " and " : "") + (hasVideo ? "video" : "" ));

	}

	public void releaseHolder() {
		// The holder is kept, so rebindTextureView can attach it again later.
		if ( holder != null )
			holder.detachTextureView();
	}

}
