/*
 * Plain product list query without Gson keys: apiType defaults to ApiType.BY_HANDLE and every
 * string field to empty.
 */
package app.model.shop

import app.api.ApiType

data class ProductListRequest(
    var  requstString: String = "",
        var apiType: ApiType = ApiType.BY_HANDLE,
     var  sort: String = "",
        var  filter: String = "",
        var cursor: String = "")
