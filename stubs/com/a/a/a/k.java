// Stand-in for the image loader of the request queue (shrunk name): the served volley ImageLoader.
package com.a.a.a;

import com.a.a.o;
import com.android.volley.toolbox.ImageLoader;

public class k extends ImageLoader {
    public k(o queue, ImageLoader.ImageCache cache) {
        super(queue, cache);
    }
}
