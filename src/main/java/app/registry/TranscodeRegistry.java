/*
 * Groups decoder entries into named buckets and reports which output classes can be made from a
 * data class for a requested resource class. bucketFor creates a bucket on first use and records
 * its name, so bucketNames fixes the order in which findTranscodedClasses walks the buckets. Both
 * methods lock on the registry; the public fields do not.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.imageload.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscodeRegistry {
    
    /**
     * A registered decoder together with its input and output classes.
     *
     * @param <Z> Input class.
     * @param <R> Output class.
     */
    public static class Entry<Z, R> {
        public final Class<Z> inputClass;
        public final Class<R> outputClass;
        public final ResourceDecoder<Z, R> transcoder;

        public Entry(
                @NonNull Class<Z> inputClass,
                @NonNull Class<R> outputClass,
                ResourceDecoder<Z, R> transcoder) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when dataClass is the input class or a subtype, and the output is the
            // requested class or a subtype. With input InputStream and output Bitmap,
            // handles(FileInputStream, Object) is true but handles(FileInputStream, Drawable) is
            // false.
            return inputClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(outputClass);
        }
    }
    
    @SuppressWarnings("rawtypes")
    public final List<String> bucketNames = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    public final Map<String, List<Entry<?, ?>>> buckets = new HashMap<>();

    

    @NonNull
    public synchronized <Data, TResource> List<Class<TResource>> findTranscodedClasses(
            @NonNull Class<Data> dataClass, @NonNull Class<TResource> resourceClass) {
        List<Class<TResource>> result = new ArrayList<>();
        // Buckets are scanned in name order, then entries in list order, so output classes appear
        // in that order.
        for (String bucketName : bucketNames) {
            List<Entry<?, ?>> entries = buckets.get(bucketName);
            // A name can sit in bucketNames with no map entry if the public fields were edited
            // directly; such names are skipped.
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.handles(dataClass, resourceClass)) {
                    // The contains check keeps each output class once, even when several entries
                    // or buckets produce it.
                    if (!result.contains((Class<TResource>) entry.outputClass)) {
                        result.add((Class<TResource>) entry.outputClass);
                    }
                }
            }
        }

        return result;
    }
    
    @NonNull
    public final synchronized List<Entry<?, ?>> bucketFor(@NonNull String bucketName) {
      // Checked so repeated calls neither duplicate the name nor make lookups scan the bucket
      // twice.
      if (!bucketNames.contains(bucketName)) {
        bucketNames.add(bucketName);
      }
      List<Entry<?, ?>> entries = buckets.get(bucketName);
      if (entries == null) {
        entries = new ArrayList<>();
        buckets.put(bucketName, entries);
      }
      // Returns the live list, so callers register entries by adding to it.
      return entries;
    }
}
