/*
 * Failed API result carrying an error code; its message stays private to the class.
 */
package app.network2

class ApiError(
    val errorCode: Int, private val errorMessage: String,
) : ApiResult
