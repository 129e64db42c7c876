/*
 * Tracks which activities are shown and whether the app is in the background. It reports entering
 * the background to the StateMachine as AppDidEnterBackground and returning as
 * AppWillEnterForeground. Tasks passed to runOrQueue while the app is in the background are held
 * until the next shown activity brings it back to the foreground. In TBM sessions with no question
 * data, the time of entering the background is recorded. If the app comes back five or more
 * minutes later, the current coordinator is flagged as timed out and every tracked activity is
 * finished.
 */
package app.seldanex;

import action.AppEvent;
import app.statemachine.StateMachine;
import app.support.AppInfo;
import app.support.Clock;
import app.survey2.StudyType;
import app.survey2.SurveySessionManager;
import com.zalviria.sdk.presentation.ZalviriaActivity;
import logging.Logger;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppSeldaNex {

	/**
	 * These package-private fields are filled by AppSeldaNexMembersInjector and stay null
	 * until injectMembers runs.
	 */
	Clock clock;

	StateMachine sessionManager;

	SurveySessionManager sdkState;

	AppInfo configuration;

	Logger logger;

	private static final String tag = "UZAppSeldaNex";
	public boolean inBackground = false;
	public boolean initialized = false;

	private ArrayList activities = new ArrayList();
	private List pendingTasks = new ArrayList();
	private long lastBackgroundTime;

	// 5 minutes in milliseconds
	private static final long TIMOUT = 5 * 60 * 1000;

	/**
	 * Returns false while lastBackgroundTime is 0, meaning no time was recorded. For example,
	 * going to the background at 1000 ms and checking at 301000 ms gives 300000, which meets the
	 * limit.
	 */
	private boolean isBackgroundTimeout()
	{
		long currentTime = clock.currentMillis();
		if (lastBackgroundTime != 0) {
			return (currentTime - lastBackgroundTime) >= TIMOUT;
		}
		return false;
	}

	// Once the background timeout has passed, flag the current coordinator and finish all tracked activities
	private void finishStaleActivities()
	{
		if (isBackgroundTimeout()) {
			if (sessionManager.getCurrentCoordinator() != null) {
				sessionManager.getCurrentCoordinator().setTimedOut(true);
			}
			if (activities != null) {
				for (Object obj : activities) {
					Activity activity = (Activity)obj;
					logger.debug(tag, "Finishing activity " + activity.getLocalClassName());
					activity.finish();
				}
			}
		}
		// Cleared whether or not the timeout was reached, so each recorded background time is
		// checked on one return only.
		lastBackgroundTime = 0;
	}

	/**
	 * Runs the task at once in the foreground; in the background it is kept until onActivityShown
	 * calls runQueuedTasks.
	 */
	public void runOrQueue(Runnable task)
	{
		if (!inBackground) {
			task.run();
		} else {
			pendingTasks.add(task);
		}
	}

	public void runQueuedTasks()
	{
		if (pendingTasks.size() > 0) {
			for (Object obj : pendingTasks) {
				((Runnable)obj).run();
			}
			// Cleared only after every task has run, so a task that throws leaves the whole list
			// queued, including tasks that already ran.
			pendingTasks.clear();
		}
	}

	public void removeActivity(Activity activity)
	{
		if (activities != null) {
			activities.remove(activity);
		}
	}

	public void onActivityHidden(Activity activity)
	{
		// In TI sessions ZalviriaActivity screens do not count as leaving or returning to the app.
		if (sdkState.getSessionType() == StudyType.TI && activity instanceof ZalviriaActivity) {
			return;
		}

		inBackground = true;
		logger.debug(tag, "onActivityHide " + activity.toString());
		logger.info(tag, "L09E001", "Application Enter Background");
		sessionManager.handleActionIdentifier(AppEvent.AppDidEnterBackground);

		// Only TBM sessions without question data record this time, so only those sessions can
		// time out.
		if (sdkState.getSessionType() == StudyType.TBM && !sdkState.hasQuestionData()) {
			lastBackgroundTime = clock.currentMillis();
		}
	}

	public void onActivityShown(Activity activity)
	{
		if (sdkState.getSessionType() == StudyType.TI && activity instanceof ZalviriaActivity) {
			return;
		}

		logger.debug(tag, "onActivityShow " + activity.toString());
		// The contains check keeps each activity listed once, even if it is shown many times.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}

		if (sdkState.getSessionType() == StudyType.TBM && !sdkState.hasQuestionData()) {
			// Runs before the foreground event is sent, so stale activities are finished and the
			// coordinator is flagged before the StateMachine receives AppWillEnterForeground.
			finishStaleActivities();
		}


		if (inBackground) {
			logger.info(tag, "L09E002", "Application Enter Foreground");
			sessionManager.handleActionIdentifier(AppEvent.AppWillEnterForeground);
			// Cleared before runQueuedTasks, so a queued task that calls runOrQueue runs at once
			// instead of adding to the list being iterated.
			inBackground = false;
			runQueuedTasks();
		}

	}

	/**
	 * Replaces the lists with new ones and leaves the injected fields untouched.
	 */
	public void reset()
	{
		inBackground = false;
		initialized = false;
		pendingTasks = new ArrayList();
		activities = new ArrayList();
		lastBackgroundTime = 0;
	}
}
