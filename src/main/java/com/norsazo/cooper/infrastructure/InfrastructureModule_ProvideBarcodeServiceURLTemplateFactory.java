/*
 * Exposes the module's provideBarcodeServiceURLTemplate method to Dagger as a Factory of String.
 * Each get delegates to the static helper, which calls the module.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory implements Factory<String> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return provideBarcodeServiceURLTemplate(module);
  }

  public static InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory(module);
  }

  /**
   * The URL template used to access the barcode web service.
   */
  public static String provideBarcodeServiceURLTemplate(InfrastructureModule module) {  
    // checkNotNullFromProvides turns a null template from the module into a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.provideBarcodeServiceURLTemplate());
  }
}
