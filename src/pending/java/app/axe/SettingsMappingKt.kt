/*
 * Builds a new config, replacing its defaults only for non-null scan settings, snapshot-derived
 * context and tags.
 */
package app.axe

import app.data.AxeSettings

fun AxeSettings.toConfig(): AxeConfig {
	val config = AxeConfig()
	scanSettings?.let {
		config.scanSettings = it
	}
	axeSnapshot?.let {
		config.axeContext = it.toAxeContext()
	}
	tags?.let {
		config.tags = it
	}
	return config
}
