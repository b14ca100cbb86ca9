// Stand-in for the listener of uz.shift.colorpicker.LineColorPicker: told the colour a tap selected.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
