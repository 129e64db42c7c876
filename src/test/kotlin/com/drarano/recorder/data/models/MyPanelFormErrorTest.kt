package com.drarano.recorder.data.models

import com.drarano.recorder.data.models.local.enums.CreateAccountField
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The sign-up form's errors as the panel server sends them on a refused registration. */
class MyPanelFormErrorTest {
    @Test
    fun eachServerErrorIsKeptUnderItsOwnField() {
        val errors = Gson().fromJson("{\"country\":[\"is not served\"],\"first_name\":[\"can't be blank\"]}", MyPanelFormError::class.java)
        val sent = errors.filter { it.second != "null" }.associate { it.first to it.second.trim('"') }
        assertEquals(mapOf(CreateAccountField.COUNTRY to "is not served", CreateAccountField.FIRST_NAME to "can't be blank"), sent)
    }
}
