package e.a.a;

import b.ab;
import b.v;

import com.google.a.r;

import e.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

final class b_2<T> implements e_2 {
  private static final v a = v.a("application/json; charset=UTF-8");
  private static final Charset b_4 = Charset.forName("UTF-8");

  private final com.google.a.e_2 c;
  private final r<T> d;

  b_2(com.google.a.e_2 gson, r<T> adapter) {
    this.c = gson;
    this.d = adapter;
  }

  @Override public Object a(Object object) throws IOException {
    return b((T) object);
  }

  /** Writes {@code value} as JSON into a request body. */
  public ab b(T value) throws IOException {
    c.c_2 buffer = new c.c_2();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), b_4);
    com.google.a.d.c_2 jsonWriter = c.a(writer);
    d.a(jsonWriter, value);
    // Closing the JSON writer also closes the OutputStreamWriter, which flushes its buffered
    // bytes. Reading the buffer before this would give a truncated body.
    jsonWriter.close();
    return ab.a(a, buffer.p());
  }
}
