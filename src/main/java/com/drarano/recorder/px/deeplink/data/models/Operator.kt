package com.drarano.recorder.px.deeplink.data.models

enum class Operator(val value: String) {
    EQUALS("EQUALS"),
    CONTAINS("CONTAINS"),
    GREATER_THAN("GREATER_THAN"),
    GREATER_THAN_OR_EQUAL("GREATER_THAN_OR_EQUAL"),
    LESS_THAN("LESS_THAN"),
    LESS_THAN_OR_EQUAL("LESS_THAN_OR_EQUAL");
}
