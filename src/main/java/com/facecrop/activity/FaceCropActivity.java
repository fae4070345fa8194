package com.facecrop.activity;

import com.beldarex.SquareCropActivity;

/** The square crop screen under the name the editor's face crop starts. */
public class FaceCropActivity extends SquareCropActivity {
}
