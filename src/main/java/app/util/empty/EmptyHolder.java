/*
 * Supplies one shared Holder instance and one shared Callback instance, both built from classes
 * that declare no instance members.
 */
package app.util.empty;

public class EmptyHolder<R> implements Holder<R> {
    public static final EmptyHolder<?> INSTANCE = new EmptyHolder<>();
    public static final Callback<?> EMPTY_CALLBACK = new EmptyCallback<>();

    public static class EmptyCallback<R> implements Callback<R> {
    }
}
