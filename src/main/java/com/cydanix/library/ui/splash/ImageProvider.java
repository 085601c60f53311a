/*
 * Marker type with no methods, implemented by SpecialPromoImageProvider so that it can be passed
 * wherever an image source is expected.
 */
package com.cydanix.library.ui.splash;

public interface ImageProvider {
}
