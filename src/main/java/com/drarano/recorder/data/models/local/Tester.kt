/*
 * Holds a tester's profile, approval and verification flags, PayPal payment settings and
 * demographic lists as one value of read-only properties, where only the in-progress session and
 * the PayPal email may be null.
 */
package com.drarano.recorder.data.models.local

import app.graphql.input.PracticeTestStatusType
import com.drarano.recorder.data.models.api.UTSession

/**
 * Generated equals and copy() cover every constructor property, so two testers that differ only in
 * rating compare unequal.
 */
data class Tester(
    val id: Int,
    val firstName: String,
    val fullName: String,
    val email: String,
    val unapproved: Boolean,
    val emailVerified: Boolean,
    val practiceTestStatus: PracticeTestStatusType,
    val username: String,
    val rating: Double,
    val pendingPaymentAmount: Double,
    val gender: String,
    val supportCenterUrl: String,
    val sessionInProgress: UTSession?,
    val missingDemographics: List<Demographic>,
    val profileDemographics: List<Demographic>,
    val connectedWithPaypalSuccessfully: Boolean,
    val duplicatePaypalAccount: Boolean,
    val requireVerifiedPaypal: Boolean,
    val paymentDelayDays: String,
    val paypalAccountVerified: Boolean,
    val paypalEmail: String?,
    val showConnectToPaypalPrompt: Boolean,
)
