// Stand-in for the image loader's transition (shrunk names): this stand-in shows resources without one.
package com.b.a.g.b;

public interface b<T> {
}
