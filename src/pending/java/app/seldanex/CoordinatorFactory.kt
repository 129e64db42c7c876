package app.seldanex

import app.injection5.StudyHost
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import di.CheckListManager

class CoordinatorFactory {

  lateinit var coordinatorTI: CheckListManager
  lateinit var coordinatorTB: CheckListManager
  lateinit var coordinatorTBM: CheckListManager
  lateinit var studyManager: CheckListManager

  /** Returns the coordinator for the current session type, or null for any other type. */
  fun selectCoordinator(): StudyHost? {
    // The session type from studyManager picks one of the three injected coordinators, and each
    // get() result is cast to StudyHost.
    return when (((studyManager.get()) as SurveySessionManager).getSessionType()) {
      StudyType.TI -> coordinatorTI.get() as StudyHost
      StudyType.TB -> coordinatorTB.get() as StudyHost
      StudyType.TBM -> coordinatorTBM.get() as StudyHost
      else -> null
    }
  }
}
