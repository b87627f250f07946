package com.norsazo.cooper.dataupdate;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the objects of the update from the content web service.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Web {
}
