package com.drarano.recorder.px.deeplink.data.models.extensions

import com.drarano.recorder.px.deeplink.data.models.Option
import com.drarano.recorder.px.deeplink.data.models.PXMatrixColumns
import com.drarano.recorder.px.deeplink.data.models.PXTaskMetadata

// falls back to the first option when no option has the given value
fun PXTaskMetadata.findIntegerResponseIndex(value: Int): Int {
    // A float is truncated toward zero before the text comparison, so 2.9 matches column value
    // "2", but "2.0" never matches.
    val index = options.indexOfFirst { it.value == value }
    return if (index == -1) 0 else index
}

fun PXTaskMetadata.findSelectedColumnUUID(value: Float): String? {
    // columns list with type list of PXMatrixColumns, with value attribute
    // compare with value toInt() and return uuid if found
    val index = columns.indexOfFirst {
        it.value == value.toInt().toString()
    }
    return if (index != -1) columns[index].uuid else null
}


// reorder options so that `other` options are at the end
fun reorderOptions(options: List<Option>): List<Option> {
    // sortedBy is stable, so options keep their original order within each group.
    return options.sortedBy { it.other }
}
