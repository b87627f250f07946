/*
 * Stand-in for android.net.http.AndroidHttpClient, which left the Android SDK at API 23 and is not
 * served. It keeps only the members the app calls and does the real work over Apache HttpClient
 * 4.5 (org.apache.http). The Android runtime still carries a few legacy org.apache.http classes
 * (the old SSL socket factory and host name verifiers, ConnectTimeoutException) that HttpClient
 * 4.5's own TLS and connect-timeout code clashes with, so the connections are opened by the two
 * small socket factories below.
 */
package android.net.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class AndroidHttpClient {
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", new PlainSockets())
                        .register("https", new TlsSockets())
                        .build());
        connections.setDefaultMaxPerRoute(16);
        connections.setMaxTotal(32);
        // No connect or socket timeout is set here, so the library defaults apply, unlike
        // Android's class, which set both to 60 seconds.
        client = HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .setConnectionManager(connections)
                .disableCookieManagement()
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /**
     * Requests run on whatever thread calls this, unlike Android's class, which threw a
     * RuntimeException for requests made on the main looper thread.
     */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }

    private static class PlainSockets implements ConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket result = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                result.bind(localAddress);
            }
            try {
                result.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                result.close();
                throw new ConnectException("Connect to " + remoteAddress + " timed out");
            }
            return result;
        }
    }

    private static class TlsSockets extends PlainSockets implements LayeredConnectionSocketFactory {
        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket plain = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            return tls;
        }
    }
}
