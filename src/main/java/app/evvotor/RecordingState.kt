package app.evvotor

/**
 * Steps of a video answer, in order: nothing yet, counting down, recording, finished, confirmed.
 */
enum class RecordingState {
    INITIAL_RECORDING,
    PREPARE_RECORDING,
    RECORDING,
    FINISHED_RECORDING,
    CONFIRMED_RECORDING
}
