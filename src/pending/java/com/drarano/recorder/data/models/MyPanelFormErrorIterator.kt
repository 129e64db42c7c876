package com.drarano.recorder.data.models

import Dd.g0
import com.drarano.recorder.data.models.local.enums.CreateAccountField

/**
 * Keeps its own position, so one instance serves only a single pass.
 */
class MyPanelFormErrorIterator(val errors: MyPanelFormError) : Iterator<Pair<CreateAccountField, String>> {
    private var counter = 0

    override fun hasNext(): Boolean {
        // Yields exactly eight pairs, and this bound must match the counter values handled below.
        return counter < 8
    }

    override fun next(): Pair<CreateAccountField, String> {
        // A null array makes the safe call null, and toString then gives the text "null".
        val fieldError = when (counter) {
            2 -> Pair(
                CreateAccountField.LAST_NAME,
                errors.lastName?.g0().toString()
            )
            3 -> Pair(
                CreateAccountField.POSTCODE,
                errors.postalCode?.g0().toString()
            )
            4 -> Pair(
                CreateAccountField.PAYPAL_EMAIL,
                errors.paypalEmail?.g0().toString()
            )
            5 -> Pair(
                CreateAccountField.USERNAME,
                errors.username?.g0().toString()
            )
            6 -> Pair(
                CreateAccountField.PASSWORD,
                errors.password?.g0().toString()
            )
            7 -> Pair(
                CreateAccountField.UUID,
                errors.uuid?.g0().toString()
            )
            else -> Pair(
                CreateAccountField.FIRST_NAME,
                errors.firstName?.g0().toString()
            )
        }
        // Advances only after the pair is built, so the first call reads position zero.
        counter++
        return fieldError
    }
}
