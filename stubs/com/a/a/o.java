// Stand-in for the request queue (shrunk name): the served volley RequestQueue, a(n) adds.
package com.a.a;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class o extends RequestQueue {
    public o(Cache cache, Network network) {
        super(cache, network);
    }

    public <T> void a(n<T> request) {
        add(request);
    }
}
