// Stand-in for the services' OnCompleteListener (shrunk names).
package com.google.android.gms.d;

public interface e<T> {
    void a(k<T> task);
}
