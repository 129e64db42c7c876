/*
 * Tester profile with names, panels, a mutable rating, and flags that default to an unapproved
 * applicant and an unverified email.
 */
package com.drarano.recorder.data.models.api

data class TesterDetails(
    val firstName: String,
    val fullName: String,
    val panels: List<String>,
    var rating: Float,
    val applicantUnapproved: Boolean = true,
    val emailVerified: Boolean = false
)
