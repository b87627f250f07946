/*
 * Keeps the on-device basket and the web site's basket in step through Retrofit calls.
 * addLocalSkusToOnlineBasket logs in with stored credentials, clears the online basket and then
 * posts every saved SKU. updateLocalBasket reads the online basket and adjusts or removes local
 * items to match. updateLocalPrices fetches SKUs for each product code and writes their prices
 * back. The state field lets only one of the first two flows run at a time. Results and failures
 * go to the inherited listener, and a finished price refresh is announced with a bus event.
 */
package com.norsazo.cooper.commerce;

import android.net.Uri;
import android.util.Log;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.UnexpectedResponseError;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.commerce.account.UserAccount;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class DDCOnlineBasketController extends OnlineBasketController {
    private static final String TAG = DDCOnlineBasketController.class.getSimpleName();
    private static Pattern JSESSIONID_COOKIE_PATTERN = Pattern.compile("JSESSIONID=[^;]+");

    private final AccountController accountController;
    private final LocalBasketRepository localBasketRepository;
    private final UriFactory uriFactory;
    /**
     * Retrofit proxy created once from the injected RestAdapter; every basket request in this
     * controller goes through it.
     */
    private final BasketWebService basketService;
    private final CookieJar cookieJar;
    private final ProductRepository productRepo;
    private final ColourDataRepository colourRepo;
    private final SkuService skuService;
    private final Bus bus;

    /**
     * Handle for the running price refresh. It is set in onSubscribe and cleared when the merged
     * stream ends, so a non-null value means a refresh may still be in flight.
     */
    private Disposable skuSubscription;

    /**
     * Shows which flow currently owns the controller. Only IDLE lets addLocalSkusToOnlineBasket or
     * updateLocalBasket start, and each flow resets it to IDLE in its completion and failure
     * callbacks.
     */
    private enum State {
        IDLE,
        CLEARING_ONLINE_BASKET,
        UPDATING_ONLINE_BASKET,
        UPDATING_LOCAL_BASKET
    }

    private State state = State.IDLE;

    DDCOnlineBasketController(AccountController accountController, LocalBasketRepository localBasketRepository,
                              UriFactory uriFactory, RestAdapter restAdapter, CookieJar cookieJar,
                              ProductRepository productRepo, ColourDataRepository colourRepo, SkuService skuService, Bus bus) {
        this.accountController = accountController;
        this.localBasketRepository = localBasketRepository;
        this.uriFactory = uriFactory;
        this.basketService = restAdapter.create(BasketWebService.class);
        this.cookieJar = cookieJar;
        this.productRepo = productRepo;
        this.colourRepo = colourRepo;
        this.skuService = skuService;
        this.bus = bus;
    }

    /**
     * services for the web site
     */
    private interface BasketWebService {
        /**
         * Asynchronous. The callback receives the whole online basket as a list with one
         * OnlineBasketItem per line item.
         */
        @GET("/api/basketdata")
        void getOnlineBasket(Callback<java.util.List<OnlineBasketItem>> callback);

        @POST("/api/clearbasket")
        void clearOnlineBasket(@Body String empty, Callback<Boolean> callback);

        /**
         * Synchronous, unlike the other two calls: it blocks the calling thread and throws
         * RetrofitError on failure, which is why addSavedSkuToBasket runs it on the io scheduler.
         * Quantity is sent as text, so a quantity of 3 becomes "3".
         */
        @POST("/api/addtobasket")
        AddItemResponse addItem(@Query("ItemID") String itemId,
                                            @Query("Quantity") String quantity,
                                            @Query("Note") String note,
                                            @Body String empty);
    }

    /**
     * Only type is read. Any value other than "success", including null, makes the add fail.
     */
    private class AddItemResponse {
        private String type;
    }

    /**
     * One online line item. quantity arrives as a string and is parsed during reconciliation; note
     * carries the colour code that matching compares.
     */
    private class OnlineBasketItem {
        @SerializedName("itemid")
        private String itemId;
        private String quantity;
        private String note;

    }

    @Override
    public void addLocalSkusToOnlineBasket() {
        // Calling while another flow is running throws IllegalStateException. updateLocalBasket,
        // by contrast, just returns.
        Preconditions.checkState(state == State.IDLE,
                "This method should not be called when the web service is already busy");

        // Set before the asynchronous login starts, so a second call made in the meantime is
        // rejected by the check above.
        state = State.CLEARING_ONLINE_BASKET;

        accountController.logInWithStoredCredentials(new AccountController.LogInHandler() {
            @Override
            public void onPreLogIn(boolean showProgress) {
            }

            @Override
            public void onFinish(UserAccount account, AccountError error) {
                // The online basket is cleared first so that, after the local items are posted, it
                // holds exactly the local contents and no older entries.
                if (error == null) {
                    basketService.clearOnlineBasket("", new Callback<Boolean>() {
                        @Override
                        public void success(Boolean aBoolean, Response response) {
                            addSavedSkus();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // State goes back to IDLE before the listener is told, so the listener
                            // may start a new attempt from inside its callback.
                            state = State.IDLE;
                            listener.onFailWithError(DDCOnlineBasketController.this, AccountError.fromRetrofitError(error));
                        }
                    });
                } else {
                    state = State.IDLE;
                    listener.onFailWithError(DDCOnlineBasketController.this, error);
                }
            }
        });
    }

    @Override
    public Uri uriForShoppingBasket() {
        return uriFactory.getUriForPath("/api/mobilebasketdetails");
    }

    @Override
    public Uri uriForCheckoutSuccess() {
        return uriFactory.getUriForPath("/api/paymentresult");
    }

    @SuppressWarnings("CodeBlock2Expr")
    private void addSavedSkus() {
        // At least one saved item is required, because the chain below begins with
        // savedSkus.get(0).
        Preconditions.checkState(localBasketRepository.getItemCount() != 0,
                "The local basket should not be empty when calling this method");

        final List<ProductSku> savedSkus = localBasketRepository.getSavedSkus();

        state = State.UPDATING_ONLINE_BASKET;

        // The first SKU is added on its own, and the rest are posted only after it succeeds. With
        // four saved SKUs, item 0 goes alone, then items 1 to 3 run at once on io threads through
        // merge. With one SKU the list is empty, merge completes at once, and the chain completes
        // after the single add.
        addSavedSkuToBasket(savedSkus.get(0)).flatMap(new Function<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(Boolean b) {
                List<Observable<Boolean>> observables = new ArrayList<>();

                for (int i = 1; i < savedSkus.size(); i++) {
                    Observable<Boolean> observable = addSavedSkuToBasket(savedSkus.get(i));
                    observables.add(observable);
                }
                return Observable.merge(observables);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean b) {
            }

            @Override
            public void onError(Throwable e) {
                // One failed add ends the whole chain. Items already posted stay in the online
                // basket.
                state = State.IDLE;
                // A RetrofitError comes from the HTTP call itself. Anything else, such as the
                // IllegalArgumentException thrown for a non-success reply, is reported as an
                // unexpected response.
                if (e instanceof RetrofitError) {
                    listener.onFailWithError(DDCOnlineBasketController.this, AccountError.fromRetrofitError((RetrofitError) e));
                } else {
                    listener.onFailWithError(DDCOnlineBasketController.this, new UnexpectedResponseError());
                }
            }

            @Override
            public void onComplete() {
                // Reached only after every add has returned a success reply.
                state = State.IDLE;
                listener.onFinishAddingProductsToBasket(DDCOnlineBasketController.this);
            }
        });
    }

    /**
     * Returns a cold Observable: no request is sent until it is subscribed, which lets
     * addSavedSkus create all requests first and start them in its own order.
     */
    private Observable<Boolean> addSavedSkuToBasket(final ProductSku sku) {
        // The item ID and note are worked out now, on the caller's thread, so the colour lookup
        // happens when the Observable is built and not inside the io callable.
        final String itemId = getOnlineItemId(sku), note = getOnlineNote(sku);
        // Retrofit 1 only runs RxJava 1 observables, so the blocking call is wrapped here.
        return Observable.fromCallable(new Callable<AddItemResponse>() {
            @Override
            public AddItemResponse call() {
                return basketService.addItem(itemId, String.valueOf(sku.getQuantity()), note, "");
            }
        }).subscribeOn(Schedulers.io()).map(new Function<AddItemResponse, Boolean>() {
            @Override
            public Boolean apply(AddItemResponse v) {
                if (!"success".equals(v.type)) {
                    throw new IllegalArgumentException();
                }
                return true;
            }
        });
    }

    private String getOnlineItemId(ProductSku sku) {
        // The online item ID is the SKU ID unchanged. BasketItemMatcher relies on this being the
        // same mapping used when posting.
        return sku.getSkuId();
    }

    private String getOnlineNote(ProductSku sku) {
        // The note is the colour code of the SKU's colour, with null replaced by an empty string;
        // a colour with no code yields "".
        String colourCode = colourRepo.getColourWithId(sku.getColourId()).getCode();
        return colourCode == null ? "" : colourCode;
    }

    @Override
    public void updateLocalBasket() {
        // A busy controller silently drops this request, so no listener callback fires for it.
        if (state != State.IDLE) {
            // Ignore the request while another update is in progress.
            return;
        }

        state = State.UPDATING_LOCAL_BASKET;

        basketService.getOnlineBasket(new Callback<List<OnlineBasketItem>>() {
            @Override
            public void success(List<OnlineBasketItem> items, Response response) {
                // State returns to IDLE before reconciling, so the local update itself runs
                // outside the guarded window.
                state = State.IDLE;
                updateLocalBasketAgainstCurrentOnlineItems(items);
            }

            @Override
            public void failure(RetrofitError error) {
                state = State.IDLE;
                listener.onFailWithError(DDCOnlineBasketController.this,
                        AccountError.fromRetrofitError(error));
            }
        });
    }

    /**
     * Builds the same item ID and note that addSavedSkuToBasket sends, so a posted item is
     * recognised when it comes back from the site.
     */
    private class BasketItemMatcher {
        String localItemId;
        String localItemNote;
        
        public BasketItemMatcher(ProductSku sku) {
            localItemId = getOnlineItemId(sku);
            localItemNote = getOnlineNote(sku);
        }

        public boolean isMatch(OnlineBasketItem onlineBasketItem) {
            boolean itemIdMatches = localItemId.equals(onlineBasketItem.itemId);
            // Both fields must agree. A local SKU posted with note "A" does not match an online
            // entry with the same ID but note "B".
            boolean itemNoteMatches = localItemNote != null && localItemNote.equals(onlineBasketItem.note);
            
            return (itemIdMatches && itemNoteMatches);
        }
    }

    /**
     * Local items drive the loop: each one takes the quantity of the first matching online item,
     * or is removed if none matches. Online items with no local counterpart are not added.
     */
    private void updateLocalBasketAgainstCurrentOnlineItems(List<OnlineBasketItem> items) {
        for (ProductSku sku : localBasketRepository.getSavedSkus()) {
            BasketItemMatcher matcher = new BasketItemMatcher(sku);
            
            boolean itemFound = false;
            
            for (OnlineBasketItem onlineItem : items) {
                if (matcher.isMatch(onlineItem)) {
                    // Integer.valueOf is used for the quantity text, so a non-numeric value throws
                    // NumberFormatException out of the Retrofit success callback.
                    localBasketRepository.updateBasketItemQuantity(sku, Integer.valueOf(onlineItem.quantity));
                    itemFound = true;
                    // Only the first match counts; later online entries with the same ID and note
                    // are ignored.
                    break;
                }
            }
            
            if (!itemFound) {
                localBasketRepository.removeBasketItem(sku);
            }
        }
    }

    /**
     * Event with no fields, posted on the bus when a price refresh ends, whether it succeeded or
     * failed.
     */
    public static final class OnlineBasketUpdatedPrices {
    }

    /**
     * True when any SKU in the map has this product code. A null productCode always yields false.
     */
    private static boolean containsProduct(Map<String, ProductSku> skus, String productCode) {
        for (ProductSku sku : skus.values()) {
            if (productCode != null && productCode.equals(sku.getProductCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateLocalPrices() {
        // A new refresh cancels one that is still running, so only the latest responses update
        // prices.
        if (skuSubscription != null) {
            skuSubscription.dispose();
        }

        // The set drops repeats, so one request is made per product: three saved SKUs spread over
        // two products give two getSkus calls.
        Set<String> productCodes = Sets.newHashSet();
        for (ProductSku sku : localBasketRepository.getSavedSkus()) {
            productCodes.add(sku.getProductCode());
        }

        List<Observable<Map<String, ProductSku>>> skuRequests = new ArrayList<>();
        for (String productCode : productCodes) {
            skuRequests.add(skuService.getSkus(productCode));
        }

        // merge subscribes to all requests at once and passes each map on as it arrives. With no
        // saved SKUs the list is empty and the stream completes straight away, still posting the
        // event.
        Observable<Map<String, ProductSku>> merged = Observable.merge(skuRequests);
        merged.subscribe(new Observer<Map<String, ProductSku>>() {
            @Override
            public void onSubscribe(Disposable d) {
                skuSubscription = d;
            }

            @Override
            public void onNext(Map<String, ProductSku> value) {
                // Each map covers one product, so every local SKU is looked up in every map.
                // Misses are expected for SKUs that belong to other products.
                for (ProductSku localSku : localBasketRepository.getSavedSkus()) {
                    ProductSku remoteSku = value.get(localSku.getSkuId());

                    if (remoteSku == null) {
                        // Logs only when the map covers this SKU's product but lacks its ID,
                        // meaning the server did not list that SKU. Misses for other products are
                        // skipped silently.
                        if (containsProduct(value, localSku.getProductCode())) {
                            Log.e(TAG, String.format("Local SKU with ID '%s' not found in remote SKUs.", localSku.getSkuId()));
                        }
                        continue;
                    }

                    // Both prices are written through productRepo, keyed by the local SKU ID; the
                    // local basket is not touched here.
                    productRepo.updateSavedSkuPrices(localSku.getSkuId(), remoteSku.getPriceExcVat(), remoteSku.getPriceIncVat());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Error while retrieving product SKUs", e);
                // Clearing the handle means the next refresh has nothing to dispose. Subscribers
                // get the same event on error as on completion.
                skuSubscription = null;
                bus.post(new OnlineBasketUpdatedPrices());
            }

            @Override
            public void onComplete() {
                skuSubscription = null;
                bus.post(new OnlineBasketUpdatedPrices());
            }
        });
    }
}
