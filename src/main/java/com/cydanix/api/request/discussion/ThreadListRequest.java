/*
 * Only holds SortType, whose getKey value is the string the server expects as sortKey.
 */
package com.cydanix.api.request.discussion;

public class ThreadListRequest {

    /**
     * Order of a thread list; the key is the server's sortKey value.
     */
    public enum SortType {
        TRENDING("trending"),
        /**
         * LATEST sends the key "creation_date", not a name that matches the constant.
         */
        LATEST("creation_date");

        private final String key;

        SortType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
