/*
 * Function object that accepts a ResponseBody and does nothing with it.
 */
package app.core

import okhttp3.ResponseBody

internal object ResponseBodyDiscarder : (ResponseBody) -> Unit {
    override fun invoke(body: ResponseBody) = Unit
}
