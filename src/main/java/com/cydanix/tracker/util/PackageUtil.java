package com.cydanix.tracker.util;

public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * The last dot-separated segment of the package name: "com.cydanix.singlewikia.saintsrow"
     * gives "saintsrow".
     */
    public static String getAppTag(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
