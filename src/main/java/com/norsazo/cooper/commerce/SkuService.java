/*
 * Fetches a product's SKUs through a Retrofit interface created from the account RestAdapter.
 * getSkus wraps the blocking call in fromCallable, so nothing is fetched until subscription. The
 * call runs on the io scheduler and its result is delivered on the Android main thread. Each
 * response item becomes a ProductSku keyed by its item id.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.product.ProductSku;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Looks up the SKUs (pack sizes and prices) of a product on the commerce site. The request runs
 * off the main thread and the result, keyed by SKU id in the site's order, arrives on it.
 */
public class SkuService {
    private final SkuWebService webService;

    @Inject
    public SkuService(@CommerceModule.Account RestAdapter restAdapter) {
        webService = restAdapter.create(SkuWebService.class);
    }

    public Observable<Map<String, ProductSku>> getSkus(final String productCode) {
        return Observable.fromCallable(new Callable<Map<String, ProductSku>>() {
            @Override
            public Map<String, ProductSku> call() {
                // LinkedHashMap keeps insertion order. A repeated item id replaces the earlier
                // value but keeps its first position: ids a, b, a give keys a, b, with the second
                // a's data.
                Map<String, ProductSku> skus = new LinkedHashMap<>();
                // An exception thrown by the web call or by parsing reaches the subscriber through
                // onError.
                for (SkuResponse sku : webService.getSkus(productCode)) {
                    skus.put(sku.itemId, new ProductSku(sku.itemId, productCode, sku.name, sku.packSize,
                            sku.colourGroup, sku.priceExVat, sku.priceIncVat));
                }
                return skus;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit builds this interface; the query adds productCode to /api/productskus.
     */
    private interface SkuWebService {
        @GET("/api/productskus")
        List<SkuResponse> getSkus(@Query("productCode") String productCode);
    }

    /**
     * Gson fills these fields from JSON keys. The annotated ones map snake-case or lowercase keys,
     * and name is matched directly. The prices are BigDecimal, so amounts keep their exact
     * decimals.
     */
    private static class SkuResponse {
        @SerializedName("itemid") String itemId;
        String name;
        @SerializedName("packsize") String packSize;
        @SerializedName("colourgroup") String colourGroup;
        @SerializedName("price_ex_vat") BigDecimal priceExVat;
        @SerializedName("price_inc_vat") BigDecimal priceIncVat;
    }
}
