/*
 * Loads the signed-in user's scrapbook and turns it into product and colour entries that a list
 * can show. retrieveScrapbookItems first asks the account controller for a valid session, then
 * fetches the scrapbook and resolves each entry's colour id with a second request. It looks up
 * products and colours in the local repositories on the main thread and drops entries that resolve
 * to neither. The caller's handler receives either a list or a user-displayable error. Nested
 * response classes mirror the JSON, and a Retrofit interface defines the two GET endpoints.
 */
package com.norsazo.cooper.scrapbook;

import androidx.core.util.Pair;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.errors.LocalisedError;
import com.norsazo.cooper.account.errors.UserDisplayableError;
import com.norsazo.cooper.santamaria.SantaMariaAccountController;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.santamaria.SantaMariaSession;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Path;

@Singleton
public class ScrapbookDataController {

    /**
     * Finds a Colour by the name the colour endpoint returns.
     */
    private final ColourDataRepository colourRepo;
    /**
     * Resolves product global ids into Product objects with the attributes from
     * getRequiredProductAttributes.
     */
    private final ProductRepository productRepo;
    /**
     * Sent as the Accept-Language header on colour requests.
     */
    private final String acceptLanguage;
    private final WebService webService;
    /**
     * Held as the concrete type because getValidSession and hasStoredCredentials are only used
     * through it.
     */
    private final SantaMariaAccountController accountController;
    /**
     * Fills the site-code path segment of the colour URL.
     */
    private final String siteCode;

    @Inject
    public ScrapbookDataController(ColourDataRepository colourRepo,
                                   ProductRepository productRepo,
                                   @SantaMariaModule.SantaMariaLanguage String acceptLanguage,
                                   @SantaMariaModule.SantaMaria RestAdapter restAdapter,
                                   @SantaMariaModule.Scrapbook AccountController accountController,
                                   @SantaMariaModule.SantaMariaSiteCode String siteCode) {
        // Throws IllegalArgumentException for any other AccountController, so the cast below
        // cannot fail.
        Preconditions.checkArgument(accountController instanceof SantaMariaAccountController);
        this.colourRepo = colourRepo;
        this.productRepo = productRepo;
        this.acceptLanguage = acceptLanguage;
        this.accountController = (SantaMariaAccountController) accountController;
        this.siteCode = siteCode;
        // Retrofit builds the WebService implementation from the annotated interface once, and
        // every request reuses it.
        this.webService = restAdapter.create(WebService.class);
    }

    /**
     * Reports exactly one result to the handler: a list with a null error, or a null list with an
     * error.
     */
    public void retrieveScrapbookItems(final ScrapbookItemHandler scrapbookItemHandler) {
        accountController.getValidSession(new SantaMariaAccountController.ValidSessionHandler() {
            @Override
            public void onFinish(SantaMariaSession session) {
                // A null session splits by stored credentials: with credentials the session could
                // not be obtained, so a generic error is sent; without them a
                // ScrapbookCredentialsError is sent, which callers can treat as "not logged in".
                if (session == null) {
                    if (accountController.hasStoredCredentials()) {
                        scrapbookItemHandler.onFinish(null,
                                                      new LocalisedError(R.string.santamaria_scrapbook_generic_get_items_error));
                    } else {
                        scrapbookItemHandler.onFinish(null, new ScrapbookCredentialsError());
                    }
                } else {
                    // A session without a scrapbook id means the user has nothing saved, so an
                    // empty list is sent and no request is made.
                    if (session.scrapbookId == null) {
                        scrapbookItemHandler.onFinish(Lists.<ScrapbookItem>newArrayList(), null);
                    } else {
                        // One scrapbook response is flattened into single items, then each item is
                        // paired with its colour response. Any failure along the way, network or
                        // parsing, ends in the error consumer below.
                        webService.getScrapbookItems(session.sessionId, session.scrapbookId)
                                  .flatMapIterable(new Function<ScrapbookResponse, Iterable<SantaMariaItem>>() {
                                      @Override
                                      public Iterable<SantaMariaItem> apply(ScrapbookResponse scrapbookResponse) {
                                          return scrapbookResponse.getSantaMariaItems();
                                      }
                                  }).flatMap(new Function<SantaMariaItem, Observable<Pair<ColourResponse, SantaMariaItem>>>() {
                                            @Override
                                            public Observable<Pair<ColourResponse, SantaMariaItem>> apply(final SantaMariaItem item) {
                                          // A null or empty colour id skips the network call and
                                          // pairs the item with a null colour response, which the
                                          // map below turns into Colour.NONE.
                                          if (item.columbusColourId == null || item.columbusColourId.length() <= 0) {
                                              return Observable.just(new Pair<ColourResponse, SantaMariaItem>(null,
                                                                                                              item));
                                          }
                                          // flatMap merges these per-item colour requests, so the
                                          // results need not keep the order of the scrapbook
                                          // response.
                                          return webService.getColour(acceptLanguage, siteCode, item.columbusColourId)
                                                           .map(new Function<ColourResponse, Pair<ColourResponse, SantaMariaItem>>() {
                                                               @Override
                                                               public Pair<ColourResponse, SantaMariaItem> apply(ColourResponse colourResponse) {
                                                                   return new Pair<>(colourResponse,
                                                                                     item);
                                                               }
                                                           });
                                      }
                                  }).observeOn(AndroidSchedulers.mainThread()).map(new Function<Pair<ColourResponse, SantaMariaItem>, ScrapbookItem>() {
                                      @Override
                                      public ScrapbookItem apply(Pair<ColourResponse, SantaMariaItem> colourResponseItemPair) {
                                          Colour colour = Colour.NONE;
                                          ColourResponse colourResponse = colourResponseItemPair.first;
                                          SantaMariaItem item = colourResponseItemPair.second;
                                          // Product lookup happens only for a non-empty global id;
                                          // colour-only entries get a null product.
                                          Product product = item.productGlobalId == null || item.productGlobalId.length() <= 0 ? null
                                                  : productRepo.getProductByCode(item.productGlobalId,
                                                                                 getRequiredProductAttributes());
                                          // Colour stays Colour.NONE unless a response arrived
                                          // with a non-null name.
                                          colour = colourResponse != null && colourResponse.name != null ? colourRepo.getColourWithName(
                                                  colourResponse.name) : colour;
                                          return new ScrapbookItem(product,
                                                                   colour);
                                      }
                                  }).filter(new Predicate<ScrapbookItem>() {
                                      @Override
                                      public boolean test(ScrapbookItem scrapbookItem) throws Exception {
                                          // An entry that has neither a product nor a real colour
                                          // has nothing to show and is dropped.
                                          return scrapbookItem.product != null || scrapbookItem.colour != Colour.NONE;
                                      }
                                  }).toList()
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Consumer<List<ScrapbookItem>>() {
                                      @Override
                                      public void accept(List<ScrapbookItem> scrapBookItems) {
                                          scrapbookItemHandler.onFinish(scrapBookItems, null);
                                      }
                                  }, new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable throwable) {
                                          scrapbookItemHandler.onFinish(null,
                                                                        new LocalisedError(R.string.santamaria_scrapbook_generic_get_items_error));
                                      }
                                  });
                    }
                }
            }
        });
    }

    /**
     * A new set is built on each call, so the repository never shares one instance between
     * lookups.
     */
    private Set<Product.Attribute> getRequiredProductAttributes() {
        return Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                               Product.Attribute.SMALL_PACKSHOT_URL,
                               Product.Attribute.MEDIUM_PACKSHOT_URL,
                               Product.Attribute.LARGE_PACKSHOT_URL);
    }

    /**
     * Retrofit 1 interface; both calls return RxJava Observables and ask for JSON.
     */
    private interface WebService {
        @Headers("Accept: application/json")
        @GET("/api/colors/{site-code}/{colour-id}")
        Observable<ColourResponse> getColour(@Header("Accept-Language") String language,
                                             @Path("site-code") String siteCode,
                                             @Path("colour-id") String colourId);

        @Headers("Accept: application/json")
        @GET("/api/scrapbooks/{scrapbook-id}")
        Observable<ScrapbookResponse> getScrapbookItems(@Header("session-id") String sessionId,
                                                        @Path("scrapbook-id") String scrapbookId);
    }

    /**
     * Callback used by retrieveScrapbookItems; exactly one of items and error is non-null in each
     * call made above.
     */
    public interface ScrapbookItemHandler {
        void onFinish(List<ScrapbookItem> items, UserDisplayableError error);
    }

    /**
     * A product, a colour, or both. The private constructor means only this controller creates
     * them, and Colour.NONE stands for "no colour".
     */
    public static class ScrapbookItem {
        public final Product product;
        public final Colour colour;

        private ScrapbookItem(Product product, Colour colour) {
            this.product = product;
            this.colour = colour;
        }
    }

    /**
     * Mirrors the scrapbook JSON: a list of projects, each with product and colour entries.
     */
    private class ScrapbookResponse {
        private List<Project> projects = Lists.newArrayList();

        private class Project {
            private List<Item> products = Lists.newArrayList();
            private List<Item> colors = Lists.newArrayList();

            private class Item {
                private String globalId;
                private String colorId;
            }
        }

        /**
         * Only the first project is read. Product entries keep both their global id and colour id,
         * while colour entries get a null product id. With no projects, get(0) throws
         * IndexOutOfBoundsException, which the stream delivers to the error consumer.
         */
        private List<SantaMariaItem> getSantaMariaItems() {
            List<SantaMariaItem> items = Lists.newArrayList();
            for (Project.Item product : projects.get(0).products) {
                items.add(new SantaMariaItem(product.globalId,
                                             product.colorId));
            }
            for (Project.Item color : projects.get(0).colors) {
                items.add(new SantaMariaItem(null,
                                             color.colorId));
            }
            return items;
        }
    }

    /**
     * Only the colour's name is read, and it is matched against the local colour repository.
     */
    private class ColourResponse {
        private String name;
    }

    /**
     * One flattened scrapbook entry: a product id, a colour id, or both, either of which may be
     * null.
     */
    private class SantaMariaItem {
        public final String productGlobalId;
        public final String columbusColourId;

        public SantaMariaItem(String productGlobalId, String columbusColourId) {
            this.productGlobalId = productGlobalId;
            this.columbusColourId = columbusColourId;
        }
    }
}
