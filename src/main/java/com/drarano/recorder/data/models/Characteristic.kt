/*
 * Models one characteristic: its id, optional question text, required and hidden flags, position,
 * parent node type, characteristic type, allowable values, an optional nested Panel and an
 * optional may-specify option. It is Parcelable with a hand-written format. writeToParcel and
 * CREATOR.createFromParcel must read and write the fields in the same order. Each nullable
 * Boolean, Int or Panel is written with a leading presence flag, so the reader knows whether a
 * value follows.
 */
package com.drarano.recorder.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data
class Characteristic(val id: String,
                     val questionText: String?,
                     val required: Boolean,
                     var isHidden: Boolean?,
                     val position: Int?,
                     val parentNodeType: PanelParentNodeType,
                     val type: CharacteristicType,
                     val allowableValues: List<String>?,
                     val panel: Panel?,
                     val maySpecifyOption: String? = null) : Parcelable {

    /**
     * Equality compares every constructor field. This includes the mutable isHidden, so changing
     * it on an element already in a set or map key breaks the lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Characteristic) return false

        if (id != other.id) return false
        if (questionText != other.questionText) return false
        if (required != other.required) return false
        if (isHidden != other.isHidden) return false
        if (position != other.position) return false
        if (parentNodeType != other.parentNodeType) return false
        if (type != other.type) return false
        if (allowableValues != other.allowableValues) return false
        if (panel != other.panel) return false
        if (maySpecifyOption != other.maySpecifyOption) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, combined with the usual multiply-by-31 scheme. Null
     * fields add 0, and required adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + (isHidden?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + parentNodeType.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (allowableValues?.hashCode() ?: 0)
        result = 31 * result + (panel?.hashCode() ?: 0)
        result = 31 * result + (maySpecifyOption?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two enums are rebuilt with
     * valueOf, which throws IllegalArgumentException if the parcel holds a name the enum no longer
     * has.
     */
    companion object CREATOR : Parcelable.Creator<Characteristic> {
        override fun createFromParcel(parcel: Parcel): Characteristic {
            // For isHidden, a leading 0 means null. Otherwise a second int follows: true gives 1
            // then 1, and false gives 1 then 0. position uses the same flag-then-value pair.
            return Characteristic(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    PanelParentNodeType.valueOf(parcel.readString()!!), CharacteristicType.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Panel>().createFromParcel(parcel),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Characteristic?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, questionText, required, the isHidden flag and value, the position
     * flag and value, enum names, allowableValues, the panel flag and panel, then
     * maySpecifyOption.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(questionText)
        out.writeInt(if (required) 1 else 0)
        if (isHidden == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isHidden!!) 1 else 0)
        }
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }
        // Enums are stored by name rather than ordinal, so reordering constants does not change
        // how they are read back.
        out.writeString(parentNodeType.name)
        out.writeString(type.name)
        out.writeStringList(allowableValues)
        // The panel writes itself into the same parcel right after its flag, so its field layout
        // is embedded inline here.
        if (panel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            panel.writeToParcel(out, flags)
        }
        out.writeString(maySpecifyOption)
    }
}
