package com.cydanix.singlewikia.di.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the HTTP client kept for image loading.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForGlide {
}
