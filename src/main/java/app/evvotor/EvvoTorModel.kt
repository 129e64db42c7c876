package app.evvotor

/**
 * Mutable holder filled in place by EvvoTorJsonMapper. Time fields hold milliseconds, and
 * only uploadURL and transcriptLanguage may be null.
 */
data class EvvoTorModel(
    var mandatory: MandatoryOption = MandatoryOption.NonMandatory,
    var hasFrontalCamera: Boolean = false,
    var maxRecordingTimeMilliseconds: Long = 0,
    var countDownMilliseconds: Long = 0,
    var videoQuality: Int = 0,
    var frameColor: Int = 0,
    var id: Int = 0,
    var titleText: String = "",
    var infoText: String = "",
    var skipText: String = "",
    var resetRecordText: String = "",
    var startRecordText: String = "",
    var submitRecordText: String = "",
    var stopRecordText: String = "",
    var uploadURL: String? = null,
    var recordedSuccessTitle: String = "",
    var recordedSuccessText: String = "",
    var recordedSuccessButton: String = "",
    var maxDuration: String = "",
    var hasTranscriptEnabled: Boolean = false,
    var transcriptLanguage: String? = null,
)
