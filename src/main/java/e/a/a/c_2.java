package e.a.a;

import b.ad;

import com.google.a.r;

import e.e_2;

final class c_2<T> implements e_2<ad, T> {
  private final com.google.a.e_2 a;
  private final r<T> b;

  c_2(com.google.a.e_2 gson, r<T> adapter) {
    this.a = gson;
    this.b = adapter;
  }

  @Override public T a(ad value) {
    com.google.a.d.a_2 jsonReader = a.a(value.e());
    try {
      return b.b(jsonReader);
    } finally {
      value.close();
    }
  }
}
