package com.imageeraser;

/** Only the name that the editors map to BgEraserActivity. */
public class ImageEraseActivity extends BgEraserActivity {
}
