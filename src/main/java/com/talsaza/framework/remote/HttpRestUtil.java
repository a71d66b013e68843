/*
 * Sends a POST with fixed connect and read timeouts and turns a 2xx reply into either the raw body
 * text or an object mapped by Jackson. One static ObjectMapper both writes the request body and
 * reads the reply. The connection is disconnected in a finally block, so it is released on success
 * and on every exception.
 */
package com.talsaza.framework.remote;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * @description: http远程调用
 */
public class HttpRestUtil {

    /**
     * Every call shares this mapper, which is never reconfigured after it is built; a Jackson
     * ObjectMapper used this way can be shared across threads.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    /**
     * Both values are in milliseconds. If connecting takes longer than 3 s, or a read waits longer
     * than 5 s, the call throws a SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 5000;

    /**
     * POSTs body as JSON (nothing when null) and returns the answer as responseType, a String as
     * it is. Throws when the server can't be reached, times out or answers outside 2xx.
     */
    public static <T> T post(String url, Object body, Class<T> responseType) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Output and the JSON content type are set only when there is a body, so a null body
            // sends an empty POST.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // Closing the stream finishes the request body before getResponseCode reads the
                // reply.
                try (OutputStream out = conn.getOutputStream()) {
                    mapper.writeValue(out, body);
                }
            }
            int status = conn.getResponseCode();
            // Any status outside 200..299 becomes an IOException naming the URL and code, for
            // example a 500 from a failing heartbeat.
            if (status < 200 || status > 299) {
                throw new IOException("POST " + url + " 返回状态码 " + status);
            }
            String response;
            try (InputStream in = conn.getInputStream()) {
                // The body is always decoded as UTF-8, whatever charset the reply declares.
                response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // When a String is asked for, Jackson is skipped, so a non-JSON body such as plain
            // text comes back as it is instead of failing to parse.
            if (responseType == String.class) {
                return responseType.cast(response);
            }
            return mapper.readValue(response, responseType);
        } finally {
            conn.disconnect();
        }
    }
}
