package com.norsazo.base;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the language code that the bundled and downloaded data is read in.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ConfigurationLanguage {
}
