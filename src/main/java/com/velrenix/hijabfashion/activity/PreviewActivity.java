package com.velrenix.hijabfashion.activity;

/** The share screen, opened from the folder. */
public class PreviewActivity extends ShareActivity {
}
