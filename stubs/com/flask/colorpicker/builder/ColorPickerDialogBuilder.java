package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the colour picker library, which is not served: a dialog builder that offers as
 * many colour swatches as the density, spread around the hue wheel, under a strip that shows the
 * chosen colour. The initial colour is chosen at first; a tap on a swatch chooses it, and ok hands
 * the chosen colour to the ok listener.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density;
    private OnColorSelectedListener selectedListener;
    private String okText;
    private ColorPickerClickListener okListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /**
     * Setters here return void; the library's builder methods return the builder for chaining.
     */
    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void initialColor(int initialColor) {
        selectedColor = initialColor;
    }

    /** The swatches stand in for every wheel type. */
    public void wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
    }

    public void density(int density) {
        this.density = density;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
    }

    public void setPositiveButton(String text, ColorPickerClickListener listener) {
        okText = text;
        okListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public AlertDialog build() {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View chosen = new View(context);
        chosen.setBackgroundColor(selectedColor);
        content.addView(chosen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        LinearLayout swatches = new LinearLayout(context);
        content.addView(swatches);
        Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            // Evenly spaced full-saturation hues instead of the library's wheel of shades: with
            // density 12, swatch 4 gets 360*4/12 = 120 degrees, pure green, and density 0 gives no
            // swatches.
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                chosen.setBackgroundColor(color);
                selectedListener.onColorSelected(color);
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, size, 1));
        }
        builder.setView(content);
        builder.setPositiveButton(okText, (dialog, which) -> okListener.onClick(dialog, selectedColor, colors));
        return builder.create();
    }
}
