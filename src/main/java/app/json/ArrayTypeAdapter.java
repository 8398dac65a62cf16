/*
 * Serializes Java arrays as JSON arrays and back for Gson. FACTORY claims only array types,
 * resolves the component type and its adapter, and builds an ArrayTypeAdapter whose elementAdapter
 * handles each element. read first collects the elements into a list, because the final length is
 * unknown until the JSON array ends, and then copies them into an array of the raw component
 * class.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts Java arrays to JSON arrays, and back.
 */
public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      Type type = typeToken.type;
      if (!(((type instanceof GenericArrayType || (type instanceof Class && ((Class<?>) type).isArray()))))) {
        // Returning null lets Gson try its other factories for non-array types.
        return null;
      }

      // A generic array such as List<String>[] gives its generic component type, and a plain array
      // class gives its component class.
      Type componentType = type instanceof GenericArrayType
				  ? ((GenericArrayType) type).getGenericComponentType()
				  : ((Class<?>) type).getComponentType();
      TypeAdapter<?> componentTypeAdapter = gson.getAdapter(new TypeToken<>(componentType));
      return new ArrayTypeAdapter(
          gson, componentTypeAdapter, $Gson$Types.getRawType(componentType));
    }
  };

  public final Class<E> componentType;
  public final TypeAdapter<E> elementAdapter;

  public ArrayTypeAdapter(Gson context, 
			  TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
    this.elementAdapter =
      new TypeAdapterWrapper<E>(context, componentTypeAdapter, componentType);
    this.componentType = componentType;
  }

  @Override public Object read(JsonReader in) throws IOException {
    // JSON null gives a null array, while [] gives a zero-length array.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    List<E> list = new ArrayList<E>();
    in.beginArray();
    while (in.hasNext()) {
      E instance = elementAdapter.read(in);
      list.add(instance);
    }
    in.endArray();

    // Array.newInstance also builds primitive arrays, such as int[] for int.class, and Array.set
    // unwraps each boxed element into them.
    Object array = Array.newInstance(componentType, list.size());
    for (int i = 0; i < list.size(); i++) {
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @SuppressWarnings("unchecked")
  @Override public void write(JsonWriter out, Object array) throws IOException {
    if (array == null) {
      out.nullValue();
      return;
    }

    out.beginArray();
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      E element = (E) Array.get(array, i);
      elementAdapter.write(out, element);
    }
    out.endArray();
  }
}
