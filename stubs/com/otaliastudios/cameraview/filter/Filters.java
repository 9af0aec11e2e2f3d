// Stand-in for the CameraView library's Filters: the filter names the app's fixed positions rely on.
package com.otaliastudios.cameraview.filter;

public enum Filters {
    NONE,
    AUTO_FIX, BLACK_AND_WHITE, BRIGHTNESS, CONTRAST, CROSS_PROCESS, DOCUMENTARY, DUOTONE, FILL_LIGHT,
    GAMMA, GRAIN, GRAYSCALE, HUE, INVERT_COLORS, LOMOISH, POSTERIZE, SATURATION, SEPIA, SHARPNESS,
    TEMPERATURE, TINT,
    EXPOSURE_MINUS_2, EXPOSURE_MINUS_1, EXPOSURE_0, EXPOSURE_PLUS_1, EXPOSURE_PLUS_2,
    NIGHT;

    /** A filter that only knows which entry it came from. */
    public Filter newInstance() {
        return new Filter() {
            @Override
            public String toString() {
                return name();
            }
        };
    }
}
