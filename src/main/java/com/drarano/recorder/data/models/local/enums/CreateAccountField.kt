/*
 * Identifies sign-up form fields; CreateAccountUseCase keys its per-field error messages by these
 * values.
 */
package com.drarano.recorder.data.models.local.enums

enum class CreateAccountField {
    FIRST_NAME,
    LAST_NAME,
    POSTCODE,
    PAYPAL_EMAIL,
    USERNAME,
    PASSWORD,
    EMAIL,
    TESTER_DEVICES,
    COUNTRY,
    UUID
}
