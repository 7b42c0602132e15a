// Stand-in for the Android framework interface that Fresco 0.8.1 links against and android-all no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
