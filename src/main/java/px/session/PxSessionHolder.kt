/*
 * Passes `PxSessionController` to `ExecuteStudyController` and keeps it exposed under its own
 * type.
 */
package px.session

import com.drarano.recorder.execute_study.ExecuteStudyController

/**
 * Wraps [PxSessionController] in an [ExecuteStudyController].
 */
class PxSessionHolder constructor(
    pxSessionController: PxSessionController
) : ExecuteStudyController(pxSessionController) {

    val sessionController = pxSessionController
}
