/*
 * Parses a Retrofit response body into T by streaming its characters through a Gson JsonReader
 * into one prepared TypeAdapter.
 */
package retrofit2.converter.gson;

import okhttp3.ResponseBody;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final com.google.gson.Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws java.io.IOException {
    com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(value.charStream());
    try {
      return adapter.read(jsonReader);
    } finally {
      // The body is closed in finally, so it is released even when parsing throws.
      value.close();
    }
  }
}
