// Stand-in for the vendor XS SDK (not served here): POSTs the JSON body to the base URL plus the action on a
// background thread and answers with the body (2xx) or an error. The base URL is Constant.BASE_URL, or the one the
// system property "xs.base.url" names.
package com.lt.sdk.utils;

import com.lt.xs.service.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequestHelper {

    public interface RequestCallback {
        void onRequestOk(String result);

        void onRequestError();
    }

    public static void post(final String action, final String jsonBody, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = send(System.getProperty("xs.base.url", Constant.BASE_URL) + action, jsonBody);
                } catch (Exception e) {
                    callback.onRequestError();
                    return;
                }
                callback.onRequestOk(result);
            }
        }, "xs-http").start();
    }

    private static String send(String url, String jsonBody) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("flag", Constant.REQUEST_HEADER_FLAG);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() / 100 != 2) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
