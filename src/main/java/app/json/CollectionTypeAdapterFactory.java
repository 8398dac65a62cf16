/*
 * Gives Gson an adapter for any Collection type. create resolves the element type, looks up its
 * adapter and asks the ConstructorConstructor for a way to instantiate the concrete collection.
 * The nested Adapter reads a JSON array element by element into a freshly constructed collection
 * and writes a collection as a JSON array in iteration order. JSON null maps to a null collection
 * in both directions.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonToken;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
  public final ConstructorConstructor constructorConstructor;

  public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
	  Type type = typeToken.type;

    Class<? super T> rawType = typeToken.rawType;
    // Non-collection types return null, so Gson falls through to its other factories.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    Type elementType = $Gson$Types.f(type, rawType, Collection.class);
    // For a wildcard such as "? extends Number", its first upper bound is used.
    if (elementType instanceof WildcardType) {
      elementType = ((WildcardType)elementType).getUpperBounds()[0];
    }
    // Use the collection's first type argument as the element type, Object if it has none
    if (elementType instanceof ParameterizedType) {
      elementType = ((ParameterizedType) elementType).getActualTypeArguments()[0];
    } else {
      // A plain class or a type variable at this point ends up as Object, so elements are then
      // handled by Gson's adapter for Object.
      elementType = Object.class;
    }
    TypeAdapter<?> elementTypeAdapter =
      gson.getAdapter(new TypeToken<>(elementType));
    // The constructor is resolved once per type here, so each read only calls construct() for a
    // new instance.
    ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

    return new Adapter(gson, elementType, elementTypeAdapter, constructor);
  }

  public static final class Adapter<E> extends TypeAdapter<Collection<E>> {
    public final TypeAdapter<E> elementAdapter;
    public final ObjectConstructor<? extends Collection<E>> constructor;

    public Adapter(Gson context, Type elementType,
        TypeAdapter<E> elementAdapter,
        ObjectConstructor<? extends Collection<E>> constructor) {
      this.elementAdapter =
        new TypeAdapterWrapper<E>(context, elementAdapter, elementType);
      this.constructor = constructor;
    }

    @Override
    public Collection<E> read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      // Every read builds a new collection, and elements are added in the order of the JSON array.
      Collection<E> collection = constructor.construct();
      in.beginArray();
      while (in.hasNext()) {
	  E instance = elementAdapter.read(in);
        collection.add(instance);
      }
      in.endArray();
      return collection;
    }

    @Override
    public void write(JsonWriter out, Collection<E> collection) throws IOException {
      if (collection == null) {
        out.nullValue();
        return;
      }

      out.beginArray();
      for (E element : collection) {
        elementAdapter.write(out, element);
      }
      out.endArray();
    }
  }
}
