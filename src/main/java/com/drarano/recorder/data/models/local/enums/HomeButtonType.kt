/*
 * Lists the kinds of home button the screen can show, including none.
 */
package com.drarano.recorder.data.models.local.enums

enum class HomeButtonType {
    NONE,
    BACK_WHITE,
    CLOSE,
    MENU,
    MENU_BADGE,
    BACK_BLUE;
}
