/*
 * Static setter that stores a HiltWorkerFactory in the given RecorderApplication's workerFactory
 * field, replacing any earlier value.
 */
package app.graphql;

import androidx.hilt.work.HiltWorkerFactory;
import com.drarano.recorder.RecorderApplication;
import dagger.MembersInjector;

public abstract class RecorderApplicationConfigurer implements MembersInjector {

	public static void setWorkerFactory(RecorderApplication paramRecorderApplication, HiltWorkerFactory workerFactory){
		paramRecorderApplication.workerFactory = workerFactory;
	}
}
