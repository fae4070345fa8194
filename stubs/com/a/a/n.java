// Stand-in for the request (shrunk name): the served volley Request, a(String) sets its tag.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class n<T> extends Request<T> {
    public n(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    public void a(String tag) {
        setTag(tag);
    }
}
