/*
 * Stand-in for Firebase's FirebaseOptions, which is not served here: the address of the server that
 * the stand-ins talk to.
 */
package com.google.firebase;

public final class FirebaseOptions {

    private final String databaseUrl;

    private FirebaseOptions(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public static final class Builder {
        private String databaseUrl;

        /** Not used by the stand-ins. */
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public FirebaseOptions build() {
            // No check here; Firebase's build() throws when no application id was set.
            return new FirebaseOptions(databaseUrl);
        }
    }
}
