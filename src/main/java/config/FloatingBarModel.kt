package config

import android.graphics.Bitmap
import android.graphics.Color

/**
 * What the floating task bar shows: the task text, its buttons and their colours, the link and
 * FaceTime slots, and the accessory icon. FloatingBarModelMapper fills it from the current task.
 */
open class FloatingBarModel {
    var taskText = ""
    var hyperlinkText = ""
    var isHtml = false
    var taskTextColor = Color.BLACK
    var taskTextSize = 15f
    var barBackgroundColor = Color.WHITE
    var dividerColor = Color.rgb(0, 102, 204)
    var singleButton = false
    var singleButtonText = ""
    var primaryButtonText = ""
    var primaryButtonColor = Color.WHITE
    var primaryButtonTextColor = Color.BLACK
    var secondaryButtonText = ""
    var secondaryButtonColor = Color.WHITE
    var secondaryButtonTextColor = Color.BLACK
    var linkButtonText = ""
    var faceTimeEnabled = false
    var faceTimeRequired = false
    var accessoryIconNormal: Bitmap? = null
    var accessoryIconPressed: Bitmap? = null

    fun taskText(): String = taskText
    fun hyperlinkText(): String = hyperlinkText
    fun hasHyperlink(): Boolean = hyperlinkText.isNotEmpty()
    fun textStyle(): Boolean = isHtml
    fun taskTextColor(): Int = taskTextColor
    fun taskTextSize(): Float = taskTextSize
    fun barBackgroundColor(): Int = barBackgroundColor
    fun dividerColor(): Int = dividerColor
    fun isSingleButton(): Boolean = singleButton
    fun singleButtonText(): String = singleButtonText
    fun primaryButtonText(): String = primaryButtonText
    fun primaryButtonColor(): Int = primaryButtonColor
    fun primaryButtonTextColor(): Int = primaryButtonTextColor
    fun secondaryButtonText(): String = secondaryButtonText
    fun secondaryButtonColor(): Int = secondaryButtonColor
    fun secondaryButtonTextColor(): Int = secondaryButtonTextColor
    fun showLinkButton(): Boolean = linkButtonText.isNotEmpty()
    fun linkButtonText(): String = linkButtonText
    fun isFaceTimeEnabled(): Boolean = faceTimeEnabled
    fun isFaceTimeRequired(): Boolean = faceTimeRequired
    fun accessoryIconNormal(): Bitmap? = accessoryIconNormal
    fun accessoryIconPressed(): Bitmap? = accessoryIconPressed
}
