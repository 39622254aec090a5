/*
 * Downloads a document over HTTPS on a background thread and hands the buffered response stream to
 * the shared PDFView held in AppConstants on the UI thread. The caller's Callback2 is then
 * notified that loading finished.
 */
package app.util2;

import android.os.AsyncTask;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualaro.model.AppConstants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PdfDownloadTask extends AsyncTask<String, Void, InputStream> {

    Callback2 listener;

    public interface Callback2 {
        void onFinished();
    }

    public PdfDownloadTask(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    protected InputStream doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given at least one URL or this
        // throws ArrayIndexOutOfBoundsException.
        String url = strings[0];
        InputStream stream = null;
        HttpsURLConnection connection;
        try {
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Any status other than 200 leaves stream null, and that null is returned just as in
            // the IOException case.
            if (connection.getResponseCode() == 200) {
                stream = new BufferedInputStream(connection.getInputStream());
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return stream;
    }

    @Override
    protected void onPostExecute(InputStream data) {
        try {
            PDFView pdfView = AppConstants.pdfView;
            if (pdfView != null)
                pdfView.fromStream(data).load();
            // The listener runs even when no viewer is set, but it is skipped if loading throws.
            this.listener.onFinished();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
