@file:JvmName("SelectTaskChoiceObjectKt")

package com.drarano.recorder.px.executestudy.data

/**
 * Check if the list contains a choice with the given index
 *
 * @param index the index to check
 * @return true if the list contains a choice with the given index, false otherwise
 */
fun List<SelectTaskChoiceObject>.containsChoiceWithIndex(index: Int): Boolean {
    this.forEach {
        if (it.index == index) {
            return true
        }
    }
    return false
}

/**
 * Convert the labels whose positions are listed in this list of strings to checked SelectTaskChoiceObjects
 *
 * @param labels the labels of the choices
 * @return the list of SelectTaskChoiceObject
 */
fun ArrayList<String>.convertToSelectTaskChoiceObjects(labels: Array<String>?): ArrayList<SelectTaskChoiceObject> {
    val objects = arrayListOf<SelectTaskChoiceObject>()
    // Null labels give an empty list.
    labels?.let { choices ->
        var currentLocationIndex = 0
        // Positions are matched as decimal strings, so receiver ["0","2"] with labels [A, B, C]
        // yields checked A and C; uuid and index keep their defaults.
        choices.forEach { choice ->
            if(this.contains(currentLocationIndex.toString())) {
                objects.add(
                    SelectTaskChoiceObject(
                        isChecked = true,
                        value = choice
                    )
                )
            }
            currentLocationIndex++
        }
    }
   return objects
}

/**
 * Update the other option value in the list of SelectTaskChoiceObject
 * @param newValue the new value of the other option
 */
fun ArrayList<SelectTaskChoiceObject>.updateOtherOptionValue(newValue: String) {
    // Only the first "other" choice is updated; with none, the list is unchanged.
    this.find { it.isOther }?.let { otherChoice ->
        otherChoice.otherValue = newValue
    }
}
