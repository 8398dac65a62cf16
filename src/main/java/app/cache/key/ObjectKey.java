/*
 * Wraps any non-null object as a cache key: equals and hashCode delegate to the wrapped object,
 * and the disk-cache digest is fed its toString() bytes.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import app.imageload.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two objects with the same toString() produce the same digest even if equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(CHARSET_UTF8));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
