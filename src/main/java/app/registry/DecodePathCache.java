/*
 * Holds a map from ClassKey to LoadPath, an atomically replaceable key, and one shared LoadPath
 * for Object classes.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;

import transcode.DefaultTranscoder;

public class DecodePathCache {

    /**
     * Every class argument is Object, the DecodePath has an empty decoder list and a
     * DefaultTranscoder, so this path holds no real decoding step.
     */
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath(Object.class, Object.class, Object.class,
            		Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultTranscoder<>(), null)), null);
    public final ArrayMap<ClassKey, LoadPath<?, ?, ?>> decodePaths = new ArrayMap<>();
    public final AtomicReference<ClassKey> cachedKey = new AtomicReference<>();

    
}
