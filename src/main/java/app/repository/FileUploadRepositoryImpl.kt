/*
 * Implements FileUploadRepository by wrapping each FileUploadApi request in an anonymous
 * NetworkCall built with its no-argument constructor. Each method returns the call without running
 * it, and its executeOnBackground suspends on await and returns the raw ResponseBody.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.AppIcon
import com.qualaro.robin.kotlin.data.network.FileUploadApi
import okhttp3.ResponseBody

class FileUploadRepositoryImpl (
    private val context: Context,
    private val fileUploadApi: FileUploadApi

): FileUploadRepository {
    override fun uploadFile2(fileUploadRequest: AppIcon): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>() {
            override suspend fun executeOnBackground(): ResponseBody {
                return fileUploadApi.uploadFile(fileUploadRequest).await()
            }
        }
    }

    override fun deleteFile2(appID: String, filePath: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>() {
            override suspend fun executeOnBackground(): ResponseBody {
                // Both the app ID and the file path go to the API unchanged.
                return fileUploadApi.deleteFile(appID, filePath).await()
            }
        }
    }
}
