/*
 * Static argument check that returns its input, so it can guard a value inline inside an
 * assignment or a call.
 */
package com.cydanix.api.util;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the given string
     * @throws IllegalArgumentException when the string is null or empty
     */
    public static String checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("String must not be null or empty");
        }
        return string;
    }
}
