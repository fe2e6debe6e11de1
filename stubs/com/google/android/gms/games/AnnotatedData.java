package com.google.android.gms.games;

/** Stand-in for Play Games' answer data: the value that a query answered with. */
public class AnnotatedData<T> {
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
