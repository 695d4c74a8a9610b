// Stand-in for the bundled JSON library's type token (called as com.d.a.b.a_2): a subclass carries its generic type.
package com.d.a.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    private final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type a() {
        return type;
    }
}
