package com.stickers;

/** The editor's Text panel: the sticker grid under its own name. */
public class StickerViewFragment extends StickerFragment {
}
