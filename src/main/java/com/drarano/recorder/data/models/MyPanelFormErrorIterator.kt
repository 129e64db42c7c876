/*
 * Walks a MyPanelFormError once, turning each of its eight error arrays into a CreateAccountField
 * paired with that array's first message.
 */
package com.drarano.recorder.data.models

import com.drarano.recorder.data.models.local.enums.CreateAccountField

class MyPanelFormErrorIterator(val errors: MyPanelFormError) : Iterator<Pair<CreateAccountField, String>> {
    /**
     * Index of the next pair to produce; it runs from 0 to 8 and is never reset, so each iterator
     * is single-pass.
     */
    private var counter = 0

    override fun hasNext(): Boolean {
        return counter < 8
    }

    override fun next(): Pair<CreateAccountField, String> {
        // The order is FIRST_NAME at counter 0 through the else branch, then COUNTRY, LAST_NAME,
        // POSTCODE, PAYPAL_EMAIL, USERNAME, PASSWORD and UUID for 1 to 7.
        val fieldError = when (counter) {
            // Each message is the JSON text of the array's first element, or the text "null" when
            // the array is missing or empty.
            1 -> Pair(
                CreateAccountField.COUNTRY,
                errors.country?.firstOrNull().toString()
            )
            2 -> Pair(
                CreateAccountField.LAST_NAME,
                errors.lastName?.firstOrNull().toString()
            )
            3 -> Pair(
                CreateAccountField.POSTCODE,
                errors.postalCode?.firstOrNull().toString()
            )
            4 -> Pair(
                CreateAccountField.PAYPAL_EMAIL,
                errors.paypalEmail?.firstOrNull().toString()
            )
            5 -> Pair(
                CreateAccountField.USERNAME,
                errors.username?.firstOrNull().toString()
            )
            6 -> Pair(
                CreateAccountField.PASSWORD,
                errors.password?.firstOrNull().toString()
            )
            7 -> Pair(
                CreateAccountField.UUID,
                errors.uuid?.firstOrNull().toString()
            )
            else -> Pair(
                CreateAccountField.FIRST_NAME,
                errors.firstName?.firstOrNull().toString()
            )
        }
        counter++
        return fieldError
    }
}
