/*
 * Parcelable view state that carries a map from string keys to Bundles alongside the superclass's
 * saved state. writeToParcel writes the parent state, then the entry count, the keys as a string
 * array and the Bundles as a typed array. The private Parcel constructor reads them back in that
 * same order and rebuilds the map, so the two methods must change together. CREATOR builds
 * instances from a Parcel, and its single-argument form passes a null class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class SavedState extends AbsSavedState {

    public static final Creator<SavedState> CREATOR =
            new ClassLoaderCreator<SavedState>() {
                @NonNull
                @Override
                public SavedState createFromParcel(@NonNull Parcel source, ClassLoader loader) {
                    return new SavedState(source, loader);
                }

                @Nullable
                @Override
                public SavedState createFromParcel(@NonNull Parcel in) {
                    return new SavedState(in, null);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };

    public final SimpleArrayMap<String, Bundle> states;

    private SavedState(@NonNull Parcel source, ClassLoader loader) {
        super(source, loader);

        // The count comes first so that both arrays can be sized before reading; readStringArray
        // needs the array length to match what was written.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);

        // Keys are paired with values by index; since they were written from one map, no key
        // repeats.
        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        int size = states.size();
        dest.writeInt(size);
        String[] keysArray = new String[size];
        Bundle[] valuesArray = new Bundle[size];
        // keyAt and valueAt with the same index keep each key aligned with its Bundle in the two
        // arrays.
        for (int i = 0; i < size; i++) {
            keysArray[i] = states.keyAt(i);
            valuesArray[i] = states.valueAt(i);
        }

        dest.writeStringArray(keysArray);
        // Flag 0 writes the Bundles as plain values with no special write flags.
        dest.writeTypedArray(valuesArray, 0);
    }
}
