package app.survey2

/**
 * Where the study's final display is shown.
 */
enum class DisplayState {
    FINAL,
    BOTH,
    INITIAL
}
