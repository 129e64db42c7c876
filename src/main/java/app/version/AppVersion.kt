/*
 * Holds a process-wide version name, which reads "0.0" until it is set.
 */
package app.version

object AppVersion {

	private var versionName = "0.0"

	fun getVersionName(): String {
		return versionName
	}

	fun setVersionName(versionName: String) {
		AppVersion.versionName = versionName
	}

}
