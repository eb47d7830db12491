/*
 * Builds Retrofit converters that turn HTTP bodies into objects and objects into request bodies
 * through one shared Gson instance. For each converter Retrofit asks for, a Gson TypeAdapter is
 * looked up for the declared type and handed, with the Gson, to a request or response converter;
 * the annotations and the Retrofit argument are not consulted.
 */
package retrofit2.converter.gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
  /**
   * Creates a factory backed by a new default {@link com.google.gson.Gson} instance.
   */
  public static GsonConverterFactory create() {
    return create(new com.google.gson.Gson());
  }

  /**
   * Creates a factory that uses {@code gson} for conversion.
   */
  public static GsonConverterFactory create(com.google.gson.Gson gson) {
    return new GsonConverterFactory(gson);
  }

  private final com.google.gson.Gson gson;

  private GsonConverterFactory(com.google.gson.Gson gson) {
    // A null Gson fails here at construction instead of later when a body is converted.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // The adapter is resolved once, when the converter is created, not again for each body.
    TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
