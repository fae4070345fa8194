/*
 * Pixel limits, width 1080 and height 1920, used as decode bounds.
 */
package com.velrenix.common;

public class Constants {
    /** The largest photo the editor decodes; bigger ones are sampled down. */
    public static final int IMAGE_WIDTH = 1080;
    public static final int IMAGE_HEIGHT = 1920;
}
