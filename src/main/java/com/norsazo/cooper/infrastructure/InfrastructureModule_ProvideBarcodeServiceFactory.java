/*
 * Exposes the module's provideBarcodeService method to Dagger as a Factory. On each get, the
 * barcode URL template is resolved to a String, but the web and local barcode service providers
 * are passed on unresolved. The module method therefore receives providers instead of instances.
 * Its result is checked for null before being returned.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.barcode.ProductBarcodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideBarcodeServiceFactory implements Factory<ProductBarcodeService> {
  private final InfrastructureModule module;
  /**
   * Kept as providers and handed over as they are, so this factory never creates either barcode
   * service. Whether and when either is created is left to the module's method.
   */
  private final Provider<WebserviceProductBarcodeService> webBarcodeServiceProvider;
  private final Provider<LocalProductBarcodeService> localBarcodeServiceProvider;
  /**
   * This is the only dependency resolved here, once on every get call.
   */
  private final Provider<String> barcodeTemplateProvider;

  public InfrastructureModule_ProvideBarcodeServiceFactory(InfrastructureModule module,
      Provider<WebserviceProductBarcodeService> webBarcodeServiceProvider,
      Provider<LocalProductBarcodeService> localBarcodeServiceProvider,
      Provider<String> barcodeTemplateProvider) {  
    this.module = module;
    this.webBarcodeServiceProvider = webBarcodeServiceProvider;
    this.localBarcodeServiceProvider = localBarcodeServiceProvider;
    this.barcodeTemplateProvider = barcodeTemplateProvider;
  }

  @Override
  public ProductBarcodeService get() {  
    return provideBarcodeService(module, webBarcodeServiceProvider, localBarcodeServiceProvider, barcodeTemplateProvider.get());
  }

  public static InfrastructureModule_ProvideBarcodeServiceFactory create(InfrastructureModule module,
      Provider<WebserviceProductBarcodeService> webBarcodeServiceProvider,
      Provider<LocalProductBarcodeService> localBarcodeServiceProvider,
      Provider<String> barcodeTemplateProvider) {  
    return new InfrastructureModule_ProvideBarcodeServiceFactory(module, webBarcodeServiceProvider, localBarcodeServiceProvider, barcodeTemplateProvider);
  }

  public static ProductBarcodeService provideBarcodeService(InfrastructureModule instance, Provider<WebserviceProductBarcodeService> webBarcodeServiceProvider, Provider<LocalProductBarcodeService> localBarcodeServiceProvider, String barcodeTemplate) {  
    // A null return from the module method makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBarcodeService(webBarcodeServiceProvider, localBarcodeServiceProvider, barcodeTemplate));
  }
}
