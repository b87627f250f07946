/*
 * Tests NewsRepository against a NewsFeedServer on a free port, through a WebClient whose network
 * work runs on a cached thread pool. request waits on a latch and turns the callback into a return
 * value: either the article list or the FailureReason. The tests check how the feed is split
 * between NEWS and HOT_TOPICS, where image addresses point, and which reason an unreadable or
 * missing feed gives.
 */
package com.norsazo.cooper.news;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.http.AndroidHttpClient;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.stubs.NewsFeedServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The news list from the stand-in feed, split by type, and the failure reasons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsRepositoryTest {
    /**
     * Network work runs on pool threads while the test thread blocks on the latch; shutdownNow in
     * tearDown stops those threads.
     */
    private final ExecutorService network = Executors.newCachedThreadPool();
    private NewsFeedServer server;
    private WebClient webClient;

    @Before
    public void setUp() throws IOException {
        server = NewsFeedServer.start(new File("stubs/data/newsfeed"), 0);
        Application app = RuntimeEnvironment.getApplication();
        webClient = new WebClient(network, () -> AndroidHttpClient.newInstance("test"),
                new JsonClient(network, new JsonFileAccess(new FileSystemAccess(app))), new CookieJar());
    }

    @After
    public void tearDown() {
        server.stop();
        network.shutdownNow();
    }

    /** The articles handed back, or the failure reason. */
    private Object request(NewsRepository repository, NewsRepository.ArticleType type) throws InterruptedException {
        final List<Object> result = Lists.newArrayList();
        final CountDownLatch done = new CountDownLatch(1);
        repository.requestNewsArticles(type, new NewsRepositoryCallbackHandler() {
            @Override
            public void newsArticleRepositoryFinished(List<NewsArticle> newsArticles) {
                result.add(newsArticles);
                done.countDown();
            }

            @Override
            public void newsArticleRepositoryFailed(FailureReason reason) {
                result.add(reason);
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        return result.get(0);
    }

    private NewsRepository repository(String path) throws IOException {
        // The repository gets a direct executor, while the WebClient's requests use the pool.
        return new NewsRepository(Runnable::run, webClient, new URL(server.getBaseUrl() + path));
    }

    @Test
    public void theFeedIsSplitIntoNewsAndHotTopicsWithImagesBesideTheFeed() throws Exception {
        NewsRepository repository = repository("/news/stories.json");

        @SuppressWarnings("unchecked")
        List<NewsArticle> news = (List<NewsArticle>) request(repository, NewsRepository.ArticleType.NEWS);
        assertEquals(ImmutableList.of("New colours for spring", "Painting outdoor wood"),
                Lists.transform(news, NewsArticle::getTitle));
        // Image addresses resolve beside the feed, e.g. base URL + "/news/images/n1_thumb.png".
        assertEquals(server.getBaseUrl() + "/news/images/n1_thumb.png", repository.getThumbnailUrlString(news.get(0)));

        // The server is stopped before asking for HOT_TOPICS, so those articles must come from the
        // feed the first request already read, not from a new download.
        server.stop();
        @SuppressWarnings("unchecked")
        List<NewsArticle> hot = (List<NewsArticle>) request(repository, NewsRepository.ArticleType.HOT_TOPICS);
        NewsArticle article = repository.getArticleWithId(hot.get(0).getId());
        assertEquals("Colour of the year", article.getTitle());
        assertEquals("<p>This year's colour is a calm blue-green that suits every room.</p>", article.getContents());
        assertEquals(server.getBaseUrl() + "/news/images/h1.png", repository.getMainImageUrlString(article));
    }

    @Test
    public void anUnreadableFeedAndAMissingFeedHaveTheirOwnReasons() throws Exception {
        // A PNG served in place of the feed cannot be parsed as JSON, while a path with no file
        // behind it counts as no response from the server.
        assertEquals(NewsRepositoryCallbackHandler.FailureReason.JSON_SYNTAX_ERROR,
                request(repository("/news/images/n1.png"), NewsRepository.ArticleType.NEWS));
        assertEquals(NewsRepositoryCallbackHandler.FailureReason.NO_RESPONSE_FROM_SERVER,
                request(repository("/news/none.json"), NewsRepository.ArticleType.NEWS));
    }
}
