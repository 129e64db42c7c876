/*
 * Holds one characteristic's definition and its entered values as a list item with a view type,
 * and lets it travel in an Android Parcel. writeToParcel and CREATOR.createFromParcel move the
 * same eleven fields in the same order, with booleans as ints and the type as its enum name.
 * equals, hashCode and toString cover all eleven fields, private ones included.
 */
package app.characteristics

import android.os.Parcel
import android.os.Parcelable
import items.ViewTypeItem

class CharacteristicsValuesModel(
    val title: String,
    val id: String,
    private val required: Boolean,
    val allowableValues: List<String>?,
    val type: ValueType,
    private val isHidden: Boolean,
    override val vType: Int,
    val values: MutableList<String>,
    val panelTitle: String?,
    private val maySpecifyOption: String? = null,
    val isDemographic: Boolean = false
) : ViewTypeItem, Parcelable {

    /**
     * The write order here must match the read order in createFromParcel field for field;
     * inserting a field in one place only shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(id)
        // Booleans go out as 1 or 0 and come back as true for any non-zero int.
        out.writeInt(if (required) 1 else 0)
        // A null allowableValues is written as a null list, so createStringArrayList can restore
        // it as null.
        out.writeStringList(allowableValues)
        // The enum travels by name and is restored with valueOf, which throws
        // IllegalArgumentException if that name no longer exists.
        out.writeString(type.name)
        out.writeInt(if (isHidden) 1 else 0)
        out.writeInt(vType)
        out.writeStringList(values)
        out.writeString(panelTitle)
        out.writeString(maySpecifyOption)
        out.writeInt(if(isDemographic) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CharacteristicsValuesModel> {
            // title, id, the type name and values are read with !!, so a null in any of them
            // throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) : CharacteristicsValuesModel {
                val model = CharacteristicsValuesModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    ValueType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
                return model
            }

            override fun newArray(size: Int): Array<CharacteristicsValuesModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares the same fields that hashCode mixes, so equal models always get equal hashes;
     * values is compared by list content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharacteristicsValuesModel) return false

        if (title != other.title) return false
        if (id != other.id) return false
        if (required != other.required) return false
        if (allowableValues != other.allowableValues) return false
        if (type != other.type) return false
        if (isHidden != other.isHidden) return false
        if (vType != other.vType) return false
        if (values != other.values) return false
        if (panelTitle != other.panelTitle) return false
        if (maySpecifyOption != other.maySpecifyOption) return false
        if (isDemographic != other.isDemographic) return false

        return true
    }

    /**
     * Folds each field in with the usual 31 multiplier, using 0 for null fields and 1 or 0 for
     * booleans. Because values is mutable, the hash changes whenever its contents change.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + (allowableValues?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (isHidden) 1 else 0)
        result = 31 * result + vType.hashCode()
        result = 31 * result + values.hashCode()
        result = 31 * result + (panelTitle?.hashCode() ?: 0)
        result = 31 * result + (maySpecifyOption?.hashCode() ?: 0)
        result = 31 * result + (if (isDemographic) 1 else 0)
        return result
    }


    override fun toString(): String {
        return "CharacteristicsValuesModel(title=$title, id=$id, required=$required, allowableValues=$allowableValues, type=$type, isHidden=$isHidden, vType=$vType, values=$values, panelTitle=$panelTitle, maySpecifyOption=$maySpecifyOption, isDemographic=$isDemographic)"
    }
}
