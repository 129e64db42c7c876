package model

enum class RAPScreen {
    NONE,
    DETAILS_SCREEN,
    HELP_OPTIONS_SCREEN
}
