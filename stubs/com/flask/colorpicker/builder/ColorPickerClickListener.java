package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in (colour picker library, not served): told the chosen colour when ok is pressed.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
