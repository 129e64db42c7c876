package app.audio

/** Where the screen recording takes its sound from. */
enum class AudioSource {
    MIC,
    INTERNAL_AND_MIC,
}
