/*
 * Presents an API request as a request result; it holds only that request.
 */
package app.result

import app.network.ApiRequest

class RequestWrapper(
	val request: ApiRequest
) : RequestResult
