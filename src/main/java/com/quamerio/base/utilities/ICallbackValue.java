package com.quamerio.base.utilities;

/** Hands a value back from work that finishes later. */
public interface ICallbackValue<T> {
    void callback(T value);
}
