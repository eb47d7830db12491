package e.a.a;

import b.ab;
import b.ad;

import com.google.a.r;

import e.e_2;
import e.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class a_2 extends e_2.a_2 {
  /**
   * Creates a factory backed by a new default {@link com.google.a.e_2} instance.
   */
  public static a_2 a() {
    return a(new com.google.a.e_2());
  }

  /**
   * Creates a factory that uses {@code gson} for conversion.
   */
  public static a_2 a(com.google.a.e_2 gson) {
    return new a_2(gson);
  }

  /**
   * Every converter created here shares this instance; the constructor rejects null so a missing
   * instance fails when the factory is built, not on the first conversion.
   */
  private final com.google.a.e_2 a;

  private a_2(com.google.a.e_2 gson) {
    if (gson == null) throw new NullPointerException("gson == null");
    this.a = gson;
  }

  @Override
  public e_2<ad, ?> a(Type type, Annotation[] annotations, m retrofit) {
    // The adapter for the declared type is resolved on each call, and the returned converter keeps
    // it for all later conversions.
    r<?> adapter = a.a(com.google.a.c.a_2.a(type));
    return new c_2<>(a, adapter);
  }

  @Override public e_2<?, ab> a(Type type,
                                Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
    r<?> adapter = a.a(com.google.a.c.a_2.a(type));
    return new b_2<>(a, adapter);
  }
}
