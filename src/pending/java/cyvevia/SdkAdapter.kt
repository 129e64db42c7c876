/*
 * Wraps an SdkCoreHolder as an SdkCore, adding only an empty companion object.
 */
package cyvevia

import api.SdkCoreHolder
import integration.SdkCore

class SdkAdapter(private val sdkCore: SdkCoreHolder) : SdkCore {
    companion object
}
