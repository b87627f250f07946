/*
 * Downloads the news feed once and answers later article requests from that cached list. The first
 * requestNewsArticles call fetches the feed URL through WebClient, parses it with Gson into
 * RawNewsResponse and stores the articles. Handlers are then given the articles of the requested
 * type, or a failure reason, on the main-thread executor. A failed download leaves the cache
 * empty, so the next request fetches again. getArticleWithId and the URL helpers work on the same
 * cached list and feed URL.
 */
package com.norsazo.cooper.news;

import android.content.res.Resources;
import android.util.Log;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class NewsRepository {

    public static final String TAG = NewsRepository.class.getSimpleName();
    public enum ArticleType {
        // @formatter:off
        NEWS ( R.string.title_news_article_type_news ),
        HOT_TOPICS ( R.string.title_news_article_type_hot_topics );
        // @formatter:on

        final int nameRes;
        ArticleType(int nameRes) { this.nameRes = nameRes; }
        public String getLocalizedName(Resources resources) {
            return resources.getString( nameRes );
        }
    }
    /**
     * Index order equals ordinal order; NewsGridFragment relies on this to restore its saved type.
     */
    public static List<ArticleType > getArticleTypes() { return Arrays.asList( ArticleType.values() ); }

    private final Executor mainThreadExecutor;
    private final WebClient webClient;
    private final URL newsUrl;

    private Gson gson = new Gson();

    /**
     * Null until the first successful parse; nothing clears it afterwards.
     */
    private List<NewsArticle> articles;

    @Inject
    public NewsRepository(@Threading.MainThread Executor mainThreadExecutor, WebClient webclient, @Named("NewsFeedURL") URL newsUrl) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.webClient = webclient;
        this.newsUrl = newsUrl;
    }

    private void notifyHandlerOfFailure(final NewsRepositoryCallbackHandler handler, final NewsRepositoryCallbackHandler.FailureReason reason) {
        // Failures are posted to the main thread, whatever thread WebClient calls back on.
        this.mainThreadExecutor.execute( new Runnable() {
            @Override
            public void run() {
                handler.newsArticleRepositoryFailed( reason );
            }
        });
    }

    private void notifyHandlerOfArticlesOfType(final NewsRepositoryCallbackHandler handler, final ArticleType articleType) {
        // Throws IllegalStateException if called before articles are loaded.
        Preconditions.checkState( this.articles != null, "Articles must be set to notify handler");

        // Filtering runs on the calling thread, and the handler receives a new list.
        final List<NewsArticle> filteredArticles = filterArticles(articleType);

        mainThreadExecutor.execute( new Runnable() {
            @Override
            public void run() {
                handler.newsArticleRepositoryFinished( filteredArticles );
            }
        });
    }

    public void requestNewsArticles( final ArticleType articleType, final NewsRepositoryCallbackHandler handler ) {
        Preconditions.checkNotNull(handler);

        // A null cache means nothing has loaded yet, so this call downloads; otherwise the cached
        // list is filtered straight away.
        if( this.articles == null ) {

            webClient.get(newsUrl.toExternalForm(), new DefaultJsonResponseHandler() {
                @Override
                public void handleJsonResponse( JsonReader jsonReader ) throws IOException {
                    RawNewsResponse rawNewsResponse = gson.fromJson( jsonReader, new TypeToken<RawNewsResponse>() {}.getType() );
                    articles = rawNewsResponse.getNewsArticles();
                    // The cache is set before notifying, so a detail fragment opened from the
                    // results can find its article.
                    notifyHandlerOfArticlesOfType( handler, articleType );
                }

                @Override
                public void handleException( Exception ex ) {
                    Log.e(TAG, "Error loading news", ex);

                    // A Gson JsonSyntaxException that reaches here is reported as
                    // JSON_SYNTAX_ERROR; every other exception is reported as
                    // NO_RESPONSE_FROM_SERVER.
                    if( ex instanceof JsonSyntaxException ) {
                        notifyHandlerOfFailure( handler, NewsRepositoryCallbackHandler.FailureReason.JSON_SYNTAX_ERROR );
                    }
                    else {
                        notifyHandlerOfFailure( handler, NewsRepositoryCallbackHandler.FailureReason.NO_RESPONSE_FROM_SERVER );
                    }
                }
            });
        }
        else {
            notifyHandlerOfArticlesOfType( handler, articleType );
        }
    }

    private List<NewsArticle> filterArticles( final ArticleType articleType ) {
        List<NewsArticle> result = Lists.newArrayList();

        for( final NewsArticle article : articles ) {

            // && binds tighter than ||, so each type is tested with its own flag check, and every
            // article falls into exactly one type; for example a hot-topic article matches
            // HOT_TOPICS but not NEWS.
            if( articleType == ArticleType.NEWS && article.isHotTopic() == false ||
                    articleType == ArticleType.HOT_TOPICS && article.isHotTopic() == true ) {
                result.add(article);
            }
        }

        return result;
    }

    /**
     * Linear search of the cached list that returns the first article whose id equals the given
     * id, or null if none matches.
     */
    public NewsArticle getArticleWithId( final String id ) {
        if( articles == null ) {
            throw new IllegalStateException("getArticleWithId() can only be called once articles has been populated");
        }

        for( final NewsArticle article : articles ) {
            if( article.getId().equals(id) ) {
                return article;
            }
        }

        return null;
    }

    private String urlStringRelativeToNewsUrl( final String relativePath ) {
        try {
            // Resolves by URL rules: a relative path replaces the last segment of the feed URL's
            // path, a path starting with a slash replaces the whole path, and a full URL is kept
            // as given.
            URL resultUrl = new URL(this.newsUrl, relativePath);
            return resultUrl.toString();
        }
        catch( MalformedURLException ex ) {
            // A malformed result gives null to the callers instead of an exception.
            return null;
        }
    }

    public String getThumbnailUrlString( NewsArticle article  ) {
        return urlStringRelativeToNewsUrl( article.getThumbnailPath() );
    }

    public String getMainImageUrlString( NewsArticle article  ) {
        final String result = urlStringRelativeToNewsUrl( article.getMainImagePath() );
        return result;
    }
    
    /**
     * Gson target: the field name stories must match the key in the feed's JSON.
     */
    public class RawNewsResponse {
        private List<NewsArticle> stories = Lists.newArrayList();

        public List<NewsArticle> getNewsArticles() {
            return stories;
        }
    }
}
