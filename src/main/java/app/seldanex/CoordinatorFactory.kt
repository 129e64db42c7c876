package app.seldanex

import app.injection5.StudyHost
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import dagger.Lazy

class CoordinatorFactory {

  lateinit var coordinatorTI: Lazy<*>
  lateinit var coordinatorTB: Lazy<*>
  lateinit var coordinatorTBM: Lazy<*>
  lateinit var studyManager: Lazy<*>

  /** Returns the coordinator for the current session type, or null for any other type. */
  /** The coordinator whose session policy applies now. */
  fun getPolicyState(): StudyHost? = selectCoordinator()

  fun selectCoordinator(): StudyHost? {
    // The session type from studyManager picks one of the three injected coordinators, and each
    // get() result is cast to StudyHost.
    return when (((studyManager.get()) as SurveySessionManager).sessionType) {
      StudyType.TI -> coordinatorTI.get() as StudyHost
      StudyType.TB -> coordinatorTB.get() as StudyHost
      StudyType.TBM -> coordinatorTBM.get() as StudyHost
      else -> null
    }
  }
}
