// Stand-in for the services' OnFailureListener (shrunk names).
package com.google.android.gms.d;

public interface f {
    void a(Exception e);
}
