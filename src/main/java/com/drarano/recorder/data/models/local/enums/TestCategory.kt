/*
 * Lists the categories a test can belong to.
 */
package com.drarano.recorder.data.models.local.enums

enum class TestCategory {
    PRIVATE_PANEL, APPLICANT_PRACTICE_TEST, PANEL_TEST, PREVIEW_TEST
}
