/*
 * Lists three kinds of test target: website, store app or unreleased app.
 */
package com.drarano.recorder.data.models.local.enums

enum class TestType {
    WEBSITE, APPSTORE, UNRELEASED_APP
}
