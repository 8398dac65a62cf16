// A small working replacement for QuadFlask's colour picker (com.flask.colorpicker), which is not
// served; only the members the program calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
