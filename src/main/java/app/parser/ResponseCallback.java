/*
 * Callback that receives either a raw OkHttp response body or an error message.
 */
package app.parser;

import okhttp3.ResponseBody;

public interface ResponseCallback {
    void onSuccess(ResponseBody response);
    void onError(String error);
}
