/*
 * Declares the file upload and delete operations as NetworkCall factories. Through the companion,
 * it exposes a ServiceFactory that builds FileUploadRepositoryImpl from positional arguments.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.AppIcon
import com.qualaro.robin.kotlin.data.network.FileUploadApi
import okhttp3.ResponseBody

interface FileUploadRepository {

    fun uploadFile2(fileUploadRequest: AppIcon): NetworkCall<ResponseBody>

    fun deleteFile2(appID :String, filePath: String): NetworkCall<ResponseBody>

    companion object{
        val factory = FileUploadRepositoryFactory
    }

    object FileUploadRepositoryFactory : ServiceFactory<FileUploadRepository>(){
        override fun create(vararg args: Any?): FileUploadRepository {
            try{
                // Arguments must be a Context at index 0 and a FileUploadApi at index 1. A wrong
                // type, or fewer than two arguments, ends in the catch below, which rethrows a
                // RuntimeException carrying only the original message.
                if(args[0] !is Context) throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                if(args[1] !is FileUploadApi) throw IllegalArgumentException("args[1] must be a FileUploadRepository")
                val fileUploadApi = args[1] as FileUploadApi
                return FileUploadRepositoryImpl(context,fileUploadApi)
            }catch (e: Exception){
                throw RuntimeException(e.message.toString())
            }
        }

    }
}
