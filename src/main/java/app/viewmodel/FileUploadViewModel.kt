/*
 * Wraps repository file requests behind a connectivity check and reports each outcome through a
 * ResultCallback. When offline, the callback gets an immediate error and the repository is never
 * called.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.shop.AppIcon
import app.repository.FileUploadRepository
import com.qualaro.robin.kotlin.networkState

class FileUploadViewModel(private val repository: FileUploadRepository) : ViewModel() {

    fun uploadFile(appID: String, filePath: String, fileUploadRes: ResultCallback) {
        if (networkState.isConnected()) {
            repository.deleteFile2(appID, filePath).execute({
                fileUploadRes.onError(it)
            }, {
                fileUploadRes.onSuccess(it)
            })
        } else {
            fileUploadRes.onError(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Passes the AppIcon straight to uploadFile2; as in uploadFile, the first execute lambda
     * routes failures to onError and the second routes results to onSuccess.
     */
    fun uploadRequest(fileUploadRequest: AppIcon, fileUploadRes: ResultCallback) {
        if (networkState.isConnected()) {
            repository.uploadFile2(fileUploadRequest).execute({
                fileUploadRes.onError(it)
            }, {
                fileUploadRes.onSuccess(it)
            })
        } else {
            fileUploadRes.onError(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
