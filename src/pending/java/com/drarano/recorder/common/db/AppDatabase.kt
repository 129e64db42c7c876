package com.drarano.recorder.common.db

import dao.AppDao
import w3.s_2

/**
 * Abstract, so the concrete subclass supplies the single dao() accessor.
 */
abstract class AppDatabase : s_2() {
    abstract fun dao(): AppDao
}
