package com.cydanix.singlewikia.social.action;

/**
 * What a click on a social feed row asks for; {@link ActionHandler} performs it.
 */
public interface Action {
}
