package com.norsazo.cooper.base;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifiers for the two question trees that are kept in a ProductFiltersRepository.
 */
public final class ProductFilters {
    private ProductFilters() {
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface ProductWizard {
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface SurfaceWizard {
    }
}
