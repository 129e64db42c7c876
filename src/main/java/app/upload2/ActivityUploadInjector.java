package app.upload2;

import com.drarano.recorder.data.DataService;
import com.drarano.recorder.upload.ActivityUpload;
import dagger.MembersInjector;

/**
 * ActivityUpload lives in another package, so dataFactory and mUploadPresenter must stay public.
 */
public abstract class ActivityUploadInjector implements MembersInjector {

	public static void injectRecord(ActivityUpload activityUpload, DataService dataService) {
		activityUpload.dataFactory = dataService;
	}

	public static void injectState(ActivityUpload activityUpload, UploadController uploadStateMachine) {
		activityUpload.mUploadPresenter = uploadStateMachine;
	}

}
