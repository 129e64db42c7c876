package app.evvotor

enum class MandatoryOption {
    NonMandatory,
    OpenEndedMandatory,
}
