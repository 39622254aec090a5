/*
 * Retrofit interface to upload a file described by an AppIcon body and to delete one by path; both
 * return the raw response body.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.AppIcon
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

/** File upload for the preview app. */
interface FileUploadApi {
    @POST("/api/files/upload")
    fun uploadFile(@Body file: AppIcon): Deferred<ResponseBody>

    /**
     * filePath is sent as the path query value, not as a URL path segment.
     */
    @DELETE("/api/files")
    fun deleteFile(@Query("appid") appid: String, @Query("path") filePath: String): Deferred<ResponseBody>
}
