package app.graphql;

import com.drarano.recorder.RecorderApplication;

public abstract class RecorderApplicationConfigurer implements kd.b_2 {

	/**
	 * Writes the field directly with no check, so a null factory is stored as given.
	 */
	public static void setWorkerFactory(RecorderApplication paramRecorderApplication, b2.a_2 workerFactory){
		paramRecorderApplication.workerFactory = workerFactory;
	}
}
