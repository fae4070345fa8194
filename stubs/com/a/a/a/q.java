// Stand-in for the request queue factory (shrunk names): a started volley queue over HttpURLConnection.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.NetworkError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class q {
    /**
     * Volley's own network needs Apache HTTP classes that the platform lacks. Response headers are
     * not handed on, since volley parses their dates with those classes too.
     */
    private static final Network NETWORK = new Network() {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                try {
                    for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                        c.setRequestProperty(h.getKey(), h.getValue());
                    }
                    byte[] body = request.getBody();
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", request.getBodyContentType());
                        c.getOutputStream().write(body);
                    }
                    int code = c.getResponseCode();
                    InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int r; in != null && (r = in.read(buf)) > 0; ) {
                        out.write(buf, 0, r);
                    }
                    NetworkResponse response = new NetworkResponse(code, out.toByteArray(),
                            Collections.<String, String>emptyMap(), false);
                    if (code >= 400) {
                        throw new ServerError(response);
                    }
                    return response;
                } finally {
                    c.disconnect();
                }
            } catch (IOException e) {
                throw new NetworkError(e);
            }
        }
    };

    public static o a(Context context) {
        o queue = new o(new DiskBasedCache(new File(context.getCacheDir(), "volley")), NETWORK);
        queue.start();
        return queue;
    }
}
