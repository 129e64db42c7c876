/*
 * Bundles the characteristics still to be answered with a total count, the related panels and a
 * demographic flag, so the bundle can be passed as a Parcelable. Both lists are written as a size
 * followed by entries. Each entry carries a 0/1 presence flag before its own Characteristic or
 * Panel fields. CREATOR reads this stream back in exactly the same order.
 */
package com.drarano.recorder.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MissingCharacteristics(val totalCount: Int,
                             var missingCharacteristics: List<Characteristic>,
                             val panels: List<Panel>,
                             val isDemographic: Boolean = false): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares the count, both lists element by element and the flag. Reassigning the
     * mutable missingCharacteristics list therefore changes equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissingCharacteristics) return false

        if (totalCount != other.totalCount) return false
        if (missingCharacteristics != other.missingCharacteristics) return false
        if (panels != other.panels) return false
        if (isDemographic != other.isDemographic) return false

        return true
    }

    /**
     * The hash starts from totalCount itself and then folds in each remaining field with 31.
     */
    override fun hashCode(): Int {
        var result = totalCount
        result = 31 * result + missingCharacteristics.hashCode()
        result = 31 * result + panels.hashCode()
        result = 31 * result + (if (isDemographic) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MissingCharacteristics(totalCount=$totalCount, missingCharacteristics=$missingCharacteristics, panels=$panels, isDemographic=$isDemographic)"
    }


    /**
     * The layout is totalCount, the list size, a flag and characteristic for each entry, the panel
     * count, a flag and panel for each entry, then isDemographic. For example, two characteristics
     * and one panel give: count, 2, 1, <char>, 1, <char>, 1, 1, <panel>, flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalCount)
        out.writeInt(missingCharacteristics.size)
        for (ch in missingCharacteristics) {
            if (ch == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                ch.writeToParcel(out, flags)
            }
        }
        out.writeInt(panels.size)
        for (panel in panels) {
            if (panel == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                panel.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isDemographic) 1 else 0)
    }

    /**
     * The reader must consume values in the same sequence writeToParcel produced, or every later
     * field is misread.
     */
    companion object CREATOR : Parcelable.Creator<MissingCharacteristics> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MissingCharacteristics {
            val totalCount = parcel.readInt()
            val missingCharacteristicsSize = parcel.readInt()
            val missingCharacteristics
                    = ArrayList<Characteristic?>(missingCharacteristicsSize)
            // A size of 0 makes the range 0..-1 empty, so no entries are read and the list stays
            // empty.
            for (i in 0..(missingCharacteristicsSize - 1)) {
                missingCharacteristics.add(if (parcel.readInt() == 0)
                    null else Characteristic.CREATOR.createFromParcel(parcel))
            }
            val panelSize = parcel.readInt()
            val panels = ArrayList<Panel?>(panelSize)
            for (i in 0..(panelSize - 1)) {
                panels.add(if (parcel.readInt() == 0)
                    null else parcelableCreator<Panel>().createFromParcel(parcel))
            }
            // isDemographic is read last, matching its position as the final int written.
            val isDemographic = parcel.readInt() != 0
            // Null entries read from the parcel are kept as they are
            return MissingCharacteristics(totalCount, missingCharacteristics as List<Characteristic>,
                    panels as List<Panel>, isDemographic)
        }

        override fun newArray(size: Int): Array<MissingCharacteristics?> {
            return arrayOfNulls(size)
        }
    }
}
