/*
 * Lists the characteristic kinds. Characteristic parcels them by constant name, so renaming a
 * constant breaks reading back older parcels.
 */
package com.drarano.recorder.data.models

/**
 * Types of characteristics
 */
enum class CharacteristicType {

    SUPPLIED_STRING,
    SUPPLIED_DECIMAL,
    SUPPLIED_INTEGER,
    SINGLE_SELECTION,
    MULTI_SELECTION,
    SINGLE_SELECTION_MAY_SPECIFY,
    UNKNOWN
}
