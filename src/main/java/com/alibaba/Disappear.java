/*
 * Final class with only a private constructor, so it can be neither created nor subclassed.
 */
package com.alibaba;

/** Marker class that the constructors name behind a never-true branch; it holds nothing. */
public final class Disappear {
    private Disappear() {
    }
}
