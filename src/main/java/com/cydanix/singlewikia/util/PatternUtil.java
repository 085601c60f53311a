package com.cydanix.singlewikia.util;

import java.util.regex.Matcher;

public final class PatternUtil {

    private PatternUtil() {
    }

    /**
     * @return the matcher, matched against its whole input
     * @throws IllegalArgumentException when the input does not match
     */
    public static Matcher checkMatcher(Matcher matcher) {
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Url does not match the pattern " + matcher.pattern());
        }
        return matcher;
    }
}
