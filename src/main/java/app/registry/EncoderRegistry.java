/*
 * Keeps an ordered list of data-class and encoder pairs, and returns the first encoder whose data
 * class accepts a given resource class. Lookups lock on the registry, but the public list can also
 * be read or changed without that lock.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageload.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<Entry<?>> encoders = new ArrayList<>();

	public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
    
    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(
            @NonNull Class<Z> resourceClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            // Order breaks ties: with an Object entry listed before a Bitmap entry, a Bitmap
            // request gets the Object encoder, because Object is assignable from Bitmap.
            if (entry.dataClass.isAssignableFrom(resourceClass)) {
                @SuppressWarnings("unchecked")
                ResourceEncoder<Z> result = (ResourceEncoder<Z>) entry.encoder;
                return result;
            }
        }
        // Reached only when no entry's class equals resourceClass or is a supertype of it.
        return null;
    }
    
}
