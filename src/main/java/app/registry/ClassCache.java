/*
 * Holds an atomically replaceable ClassKey and a map from ClassKey to lists of classes, with no
 * logic of its own.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;

public class ClassCache {
    public final AtomicReference<ClassKey> key = new AtomicReference<>();
    public final ArrayMap<ClassKey, List<Class<?>>> cache = new ArrayMap<>();

    
}
