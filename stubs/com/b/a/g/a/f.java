// Stand-in for the image loader's target (shrunk names): receives the loaded resource.
package com.b.a.g.a;

import com.b.a.g.b.b;

public abstract class f<T> {
    public abstract void a(T resource, b<? super T> transition);
}
