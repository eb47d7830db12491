/*
 * Turns a value into a JSON request body. convert hands its argument to toRequestBody, which
 * writes it through the Gson type adapter into an in-memory buffer as UTF-8 and wraps the bytes in
 * a body typed application/json.
 */
package retrofit2.converter.gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements Converter {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final com.google.gson.Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public Object convert(Object object) throws IOException {
    return toRequestBody((T) object);
  }

  /** Writes {@code value} as JSON into a request body. */
  public RequestBody toRequestBody(T value) throws IOException {
    okio.Buffer buffer = new okio.Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the UTF-8 writer into the buffer; if the buffer were read before this, the
    // body could lack its last characters.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
