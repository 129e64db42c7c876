/*
 * Carries an API request as a request result, with nothing else attached.
 */
package app.result

import app.network.ApiRequest

class AltRequestWrapper(
    val request: ApiRequest
): RequestResult
