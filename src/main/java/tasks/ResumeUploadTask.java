/*
 * Uploads a resume for the SendEmail screen. The constructor captures the recipient address and
 * the saved user id. doInBackground takes the content Uri string as args[0] and the file name as
 * args[1]. It streams a multipart POST to AppConfig.sendResumeUrl followed by the user id and
 * returns the reply text, or null on any IOException. onPostExecute then toasts the server's
 * message.
 */
package tasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.norway.findjobs.R;
import com.norway.findjobs.SendEmail;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.tracking.AppConfig;
import http.HttpRequest;

/**
 * Sends the picked resume (a content Uri) with the recipient's address to the server as a
 * multipart form, and toasts the server's message.
 */
public final class ResumeUploadTask extends AsyncTask<String, Void, String> {

    public final SendEmail activity;
    public final String recipient;
    public final String userId;

    public ResumeUploadTask(SendEmail activity) {
        this.activity = activity;
        // The text is captured at construction, so doInBackground, which runs on a worker thread,
        // never reads a view.
        this.recipient = activity.edtEmail.getText().toString().trim();
        this.userId = activity.session.getSavedUserId();
    }

    @Override
    public String doInBackground(String... args) {
        // The time-based boundary separates the parts: each part starts with "--" and the
        // boundary, and the body ends with "--", the boundary and "--".
        String boundary = "----resume" + System.currentTimeMillis();
        try (InputStream file = activity.getContentResolver().openInputStream(Uri.parse(args[0]))) {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.sendResumeUrl + userId).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(120000);
            connection.setReadTimeout(120000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // First comes a send_email text field holding the recipient, then the resume
                // part's headers, which label the file application/pdf whatever it holds.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"send_email\"\r\n\r\n"
                        + recipient + "\r\n--" + boundary
                        + "\r\nContent-Disposition: form-data; name=\"resume\"; filename=\"" + args[1]
                        + "\"\r\nContent-Type: application/pdf\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                // The file is copied in 8 KB chunks, so it is never held in memory whole.
                for (int n; (n = file.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw, which leads to the catch and a null
            // result.
            return HttpRequest.read(connection.getInputStream());
        } catch (IOException e) {
            Log.e("ResumeUploadTask", "Upload failed: " + e);
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        String message = null;
        try {
            // The message is read from the JOBS_APP object. A null result, or a reply without that
            // path, leaves message null, and the toast falls back to the nodata string.
            message = result == null ? null : new JSONObject(result).getJSONObject("JOBS_APP").getString("message");
        } catch (JSONException e) {
            Log.e("ResumeUploadTask", "Bad reply: " + e);
        }
        Toast.makeText(activity, message != null ? message : activity.getString(R.string.nodata), Toast.LENGTH_LONG).show();
    }
}
