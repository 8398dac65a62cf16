/*
 * Immutable text with an X and Y offset that can be carried in a Parcel, for example inside an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order: text,
 * then offsetX, then offsetY.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class TextOffset implements Parcelable {

    @Nullable
    public final String text;
    public final float offsetX;
    public final float offsetY;

    /**
     * The text argument, which may be null, is stored as given.
     */
    public TextOffset(@Nullable String text, float offsetX, float offsetY) {
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeFloat(this.offsetX);
        dest.writeFloat(this.offsetY);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; any change in order would misalign
     * every value read after it.
     */
    public TextOffset(Parcel in) {
        this.text = in.readString();
        this.offsetX = in.readFloat();
        this.offsetY = in.readFloat();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when reading from a Parcel.
     */
    public static final Creator<TextOffset> CREATOR = new Creator<TextOffset>() {
        @Override
        public TextOffset createFromParcel(Parcel source) {
            return new TextOffset(source);
        }

        @Override
        public TextOffset[] newArray(int size) {
            return new TextOffset[size];
        }
    };
}
