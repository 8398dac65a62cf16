// A small working replacement for QuadFlask's colour picker (com.flask.colorpicker), which is not
// served; only the members the program calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
