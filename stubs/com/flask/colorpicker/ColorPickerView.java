package com.flask.colorpicker;

/**
 * Stand-in (colour picker library, not served): holds the wheel types.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        /**
         * Only FLOWER here; the library also offers CIRCLE.
         */
        FLOWER
    }
}
