/*
 * Mutable red, green and blue value whose equality compares all three channels, with a hash that
 * matches it.
 */
package app.model;

public class RgbColor {

    public int red;
    public int green;
    public int blue;

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && RgbColor.class == o.getClass()) {
            RgbColor rgbColor = (RgbColor) o;
            if (this.red != rgbColor.red) {
                return false;
            } else if (this.green != rgbColor.green) {
                return false;
            } else {
                return this.blue == rgbColor.blue;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For example, red 1, green 2, blue 3 gives 1*31+2=33, then 33*31+3=1026. Because the
        // fields are mutable, changing one after the object is put in a hash-based set or map
        // changes its hash.
        int result = this.red;
        result = 31 * result + this.green;
        result = 31 * result + this.blue;
        return result;
    }
}
