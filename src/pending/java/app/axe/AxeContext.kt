/*
 * Mutable bundle of optional view, session type, screenshot string, event list and metadata, all
 * null by default.
 */
package app.axe

import app.data.AxeMetaData
import app.data.AxeView
import app.data.SessionType
import app.layout.AxeEventList

data class AxeContext(
	var axeView: AxeView? = null,
	var axeDevice: SessionType? = null,
	var screenshot: String? = null,
	var axeEventStream: AxeEventList? = null,
	var axeMetaData: AxeMetaData? = null
)
