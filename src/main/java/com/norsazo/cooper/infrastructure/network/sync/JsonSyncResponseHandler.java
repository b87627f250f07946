package com.norsazo.cooper.infrastructure.network.sync;

import android.util.Log;

import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Response handler for parsing items from sync JSON responses.
 *
 * @param <T> The type of data pulled from the server.
 */
public abstract class JsonSyncResponseHandler<T> extends DefaultJsonResponseHandler {

    private final Executor mainThreadExecutor;
    private final SyncResultHandler<T> resultHandler;

    /**
     * Constructor.
     *
     * @param mainThreadExecutor An executor that schedules a job to run on the main thread when
     *         invoked.
     * @param resultHandler A callback to handle the returned data from the server.
     */
    public JsonSyncResponseHandler(Executor mainThreadExecutor, SyncResultHandler<T> resultHandler) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.resultHandler = resultHandler;
    }

    /**
     * Returns a map of service parameters for the request.
     * @return The service parameters for this response.
     */
    public abstract Map<String, String> getServiceParameters();

    /**
     * @param reader JsonReader to read the response body from.
     * @return Data from the server.
     */
    public abstract T handleJsonBody(JsonReader reader) throws IOException, ParseException;

    @Override
    public final void handleJsonResponse(final JsonReader reader) throws IOException,
            ParseException {

        try {
            // The payload must be a JSON array; handleJsonBody reads its contents and must stop at
            // the array's end, or endArray throws.
            final JsonSyncResultParser<T> parser = new JsonSyncResultParser<T>() {
                @Override
                protected T getResult(JsonReader reader) throws IOException, ParseException {
                    reader.beginArray();
                    final T result = handleJsonBody(reader);
                    reader.endArray();

                    return result;
                }
            };

            // The parser decides success or failure and keeps the value and message that the
            // checks below read.
            parser.parseJsonResult(reader);

            if (parser.isSuccess()) {
                // The result is delivered on the main thread; getValue() is read when that job
                // runs, not at this point.
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resultHandler.handleResult(parser.getValue());
                    }
                });
            } else {
                // A failed sync status leaves as an IOException, the same way as a read error,
                // with the server's message.
                throw new IOException(parser.getMessage());
            }
        } finally {
            // The reader is closed on success, on failure and on any exception thrown while
            // parsing.
            reader.close();
        }
    }

    @Override
    public final void handleException(Exception e) {
        // Logging runs on the calling thread; only the callback is moved to the main thread.
        Log.e(getClass().getSimpleName(), "Error getting sync data from server", e);
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                resultHandler.onError();
            }
        });
    }

    /**
     * Wraps this handler in a new handler which can override error handling functionality. The
     * provided error handler can decide how to proceed through the {@link
     * ErrorHandler#onError(SyncResultHandler)}
     * method.
     *
     * @param errorHandler A handler to override this instance's default error handling.
     * @return A new handler wrapping this instance's error handling.
     */
    public JsonSyncResponseHandler<T> wrapWithAlternateErrorHandling(ErrorHandler errorHandler) {
        // The wrapper shares this handler's executor and body parsing, so only the error path
        // differs.
        return new ErrorHandlingJsonSyncResponseHandler<>(this, errorHandler);
    }

    /**
     * Callback when handling the returned result from the server.
     */
    public interface SyncResultHandler<T> {

        /**
         * @param result Data returned from the server.
         */
        void handleResult(T result);

        /**
         * Handle error scenario where data couldn't be pulled from the server.
         */
        void onError();
    }

    /**
     * Handles an error case, providing an alternate {@link SyncResultHandler} to handle the error.
     */
    public interface ErrorHandler {

        /**
         * @param successHandler Provides a successful {@link SyncResultHandler#handleResult(Object)}
         *         callback after handling the error.
         */
        void onError(SyncResultHandler<?> successHandler);
    }

    /**
     * @see #wrapWithAlternateErrorHandling(ErrorHandler)
     */
    private static class ErrorHandlingJsonSyncResponseHandler<T> extends JsonSyncResponseHandler<T> {

        private final JsonSyncResponseHandler<T> wrappedResponseHandler;

        public ErrorHandlingJsonSyncResponseHandler(
                final JsonSyncResponseHandler<T> wrappedResponseHandler,
                final ErrorHandler errorHandler) {
            // Results go unchanged to the wrapped handler's callback. Errors go to errorHandler
            // instead, and the wrapped handler's onError is never called. errorHandler gets the
            // original callback so it can still deliver a result.
            super(wrappedResponseHandler.mainThreadExecutor,
                    new SyncResultHandler<T>() {
                        @Override
                        public void handleResult(T result) {
                            wrappedResponseHandler.resultHandler.handleResult(result);
                        }

                        @Override
                        public void onError() {
                            errorHandler.onError(wrappedResponseHandler.resultHandler);
                        }
                    }
            );

            // Kept only so body parsing and service parameters can be delegated below.
            this.wrappedResponseHandler = wrappedResponseHandler;
        }

        /**
         * Delegating keeps the wrapper reading exactly the same response format as the wrapped
         * handler.
         */
        @Override
        public final T handleJsonBody(JsonReader reader) throws IOException, ParseException {
            return wrappedResponseHandler.handleJsonBody(reader);
        }

        @Override
        public final Map<String, String> getServiceParameters() {
            return wrappedResponseHandler.getServiceParameters();
        }
    }
}
