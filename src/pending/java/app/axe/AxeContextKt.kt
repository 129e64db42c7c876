/*
 * Copies snapshot fields into a context, turning a present screenshot into a string.
 */
package app.axe

import app.data.AxeSnapshot

fun AxeSnapshot.toAxeContext() = AxeContext(
	axeView = axeView,
	axeDevice = axeDevice,
	screenshot = screenshot?.asString(),
	axeEventStream = axeEventStream,
	axeMetaData = axeMetaData
)
