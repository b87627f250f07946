package com.norsazo.cooper.news;

import java.util.List;

/**
 * Receives the outcome of NewsRepository.requestNewsArticles on the main thread.
 */
public interface NewsRepositoryCallbackHandler {
    enum FailureReason {
        JSON_SYNTAX_ERROR,
        NO_RESPONSE_FROM_SERVER
    }

    void newsArticleRepositoryFinished(List<NewsArticle> newsArticles);

    void newsArticleRepositoryFailed(FailureReason reason);
}
