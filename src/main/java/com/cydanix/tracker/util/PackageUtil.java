package com.cydanix.tracker.util;

public final class PackageUtil {

    private PackageUtil() {
    }

    /** "com.cydanix.singlewikia.saintsrow" gives "saintsrow". */
    public static String getAppTag(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
