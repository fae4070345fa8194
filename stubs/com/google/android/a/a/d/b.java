// Stand-in for the services' helper object (shrunk names): the adjust screen only holds it.
package com.google.android.a.a.d;

public class b {
}
