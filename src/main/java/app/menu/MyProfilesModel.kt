/*
 * Holds one panel row for the my profiles screen and exposes its integer row type through the
 * TypedItem interface. Equality compares all six constructor fields, including the private
 * panelType. hashCode folds the same six fields, so models that are equal also hash alike.
 */
package app.menu

import app.adapter.TypedItem

/**
 * Model that represents a single panel that is shown in the my profiles screen
 */
class MyProfilesModel(
    val panelId: String,
    val panelName: String,
    val customerName: String,
    private val panelType: PanelType,
    override val type: Int,
    val missingCharacteristics: Boolean, // true or false flag to indicate whether the panel has missing values
): TypedItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyProfilesModel) return false

        if (panelId != other.panelId) return false
        if (panelName != other.panelName) return false
        if (customerName != other.customerName) return false
        // panelType is private but can still be read on other, because other is smart-cast to
        // MyProfilesModel and private members are visible within the class.
        if (panelType != other.panelType) return false
        if (type != other.type) return false
        if (missingCharacteristics != other.missingCharacteristics) return false

        return true
    }

    override fun hashCode(): Int {
        var result = panelId.hashCode()
        result = 31 * result + panelName.hashCode()
        result = 31 * result + customerName.hashCode()
        result = 31 * result + panelType.hashCode()
        result = 31 * result + type.hashCode()
        // The flag adds 1 for true and 0 for false, so flipping only missingCharacteristics
        // changes the hash by exactly 1.
        result = 31 * result + (if (missingCharacteristics) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MyProfilesModel(" +
            "panelId=$panelId, " +
            "panelName=$panelName, " +
            "customerName=$customerName, " +
            "panelType=$panelType, " +
            "type=$type, " +
            "missingCharacteristics=$missingCharacteristics" +
        ")"
    }
}
