/*
 * Keeps a public, mutable list of entries, each pairing a model class with an Encoder; no lookup
 * or ordering rule is defined here.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.imageload.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ModelRegistry {
    @SuppressWarnings("rawtypes")
    public final List<Entry<?>> entries = new ArrayList<>();

    
    /**
     * An encoder registered for a data class.
     *
     * @param <Model> The data class.
     */
    public static final class Entry<Model> {
        public final Class<Model> modelClass;
        /**
         * Despite its name, this field holds an Encoder for the model class.
         */
        public final Encoder<Model> factory;

        public Entry(@NonNull Class<Model> modelClass, @NonNull Encoder<Model> factory) {
            this.modelClass = modelClass;
            this.factory = factory;
        }
    }
}
