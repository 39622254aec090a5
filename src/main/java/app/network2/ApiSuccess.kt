/*
 * Successful API result that carries its data as a plain string.
 */
package app.network2

class ApiSuccess(val data: String) : ApiResult
