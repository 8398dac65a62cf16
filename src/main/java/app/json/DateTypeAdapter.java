/*
 * Reads and writes java.util.Date values as strings for Gson. Reading tries each stored DateFormat
 * in order and then ISO 8601, taking the first that parses; writing always uses the first,
 * US-English format. Both directions are synchronized on the adapter because DateFormat instances
 * are not thread-safe.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.k_2;
import com.google.gson.stream.JsonToken;

import dateutil.ISO8601Utils;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the date type.
 *
 */
public final class DateTypeAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Only exactly Date matches, so subclasses such as java.sql.Timestamp get no adapter here.
      return typeToken.rawType == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
    }
  };

  public final List<DateFormat> formats = new ArrayList<DateFormat>();

  public DateTypeAdapter() {
    formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));
    // The default-locale format is added only when the default differs from US, so a US device
    // holds no duplicate.
    if (!Locale.getDefault().equals(Locale.US)) {
      formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
    // The third pattern, "MMM d, yyyy h:mm:ss a" in US English, is added only when k_2.a is at
    // least 9.
    if (k_2.a >= 9) {
      formats.add(newFormattedTimeFormat("MMM d, yyyy"));
    }
  }

  private static DateFormat newFormattedTimeFormat(String streamFormat) {
    return new SimpleDateFormat(streamFormat + " " + "h:mm:ss a", Locale.US);
  }

  @Override public Date read(JsonReader value) throws IOException {
    if (value.peek() != JsonToken.NULL) {
      return deserializeToDate(value.nextString());
    }
    value.nextNull();
    return null;
  }

  private synchronized Date deserializeToDate(String json) {
    for (DateFormat format : formats) {
      try {
        return format.parse(json);
      } catch (ParseException ignored) {
      }
    }
    try {
      return ISO8601Utils.parse(json, new ParsePosition(0));
    } catch (ParseException e) {
      // Text that fits no format and is not ISO 8601 surfaces as a JsonSyntaxException carrying
      // the original string.
      throw new JsonSyntaxException(json, e);
    }
  }

  @Override public void write(JsonWriter out, Date value) throws IOException {
    synchronized (this) {
      if (value == null) {
        out.nullValue();
      } else {
        // Writing with formats.get(0) keeps the output independent of the device locale and
        // readable by the first parser in read.
        DateFormat dateFormat = formats.get(0);
        out.value(dateFormat.format(value));
      }
    }
  }
}
