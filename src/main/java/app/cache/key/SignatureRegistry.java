/*
 * Process-wide map from string names to cache keys, held in a static field and safe for concurrent
 * access.
 */
package app.cache.key;

import app.imageload.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureRegistry {
  public static final ConcurrentMap<String, Key> signatures = new ConcurrentHashMap<>();
}
