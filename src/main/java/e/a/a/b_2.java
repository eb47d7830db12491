package e.a.a;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class b_2<T> implements Converter {
  private static final MediaType a = MediaType.get("application/json; charset=UTF-8");
  private static final Charset b_4 = Charset.forName("UTF-8");

  private final com.google.gson.Gson c;
  private final TypeAdapter<T> d;

  b_2(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
    this.c = gson;
    this.d = adapter;
  }

  @Override public Object convert(Object object) throws IOException {
    return b((T) object);
  }

  /** Writes {@code value} as JSON into a request body. */
  public RequestBody b(T value) throws IOException {
    okio.Buffer buffer = new okio.Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), b_4);
    com.google.gson.stream.JsonWriter jsonWriter = c.newJsonWriter(writer);
    d.write(jsonWriter, value);
    // Closing the JSON writer also closes the OutputStreamWriter, which flushes its buffered
    // bytes. Reading the buffer before this would give a truncated body.
    jsonWriter.close();
    return RequestBody.create(a, buffer.readByteString());
  }
}
