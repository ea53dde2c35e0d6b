// A small replacement for Fast Android Networking (com.androidnetworking): a request that is run on a
// background executor through OkHttp, its result delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService NETWORK_EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final Map<String, String> bodyParameterMap;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameterMap = builder.bodyParameterMap;
    }

    /** Sends the request; the listener gets the parsed JSON object or the error on the main thread. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        NETWORK_EXECUTOR.submit(() -> {
            try {
                JSONObject result = execute();
                mainHandler.post(() -> listener.onResponse(result));
            } catch (ANError error) {
                mainHandler.post(() -> listener.onError(error));
            }
        });
    }

    private JSONObject execute() throws ANError {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParameterMap.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            throw new ANError(e);
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            if (!response.isSuccessful()) {
                // The status code and body go only into the message here, whereas the library's
                // ANError carries them as a separate error code and error body.
                throw new ANError("HTTP " + response.code() + ": " + text);
            }
            // A body that is not JSON surfaces as an ANError wrapping the JSONException, with none
            // of the library's parse-error details.
            return new JSONObject(text);
        } catch (ANError e) {
            throw e;
        } catch (Exception e) {
            throw new ANError(e);
        }
    }

    public static class PostRequestBuilder {

        private final String url;
        private final Map<String, String> bodyParameterMap = new HashMap<>();
        // Kept for the caller's sake: every request here runs on the same network executor.
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds form fields to the request body. */
        public PostRequestBuilder addBodyParameter(Map<String, String> bodyParameterMap) {
            if (bodyParameterMap != null) {
                this.bodyParameterMap.putAll(bodyParameterMap);
            }
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
