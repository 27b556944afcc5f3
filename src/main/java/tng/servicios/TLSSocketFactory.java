/*
 * Wraps the platform's default TLS socket factory and limits every socket it creates to TLSv1.2.
 * The constructor builds the delegate once, each createSocket overload forwards its arguments to
 * it, and enableTLSSocket then narrows the enabled protocols before returning the socket. Cipher
 * suite queries pass through unchanged.
 */
package tng.servicios;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * This list replaces the delegate's enabled protocols rather than adding to them, so both
     * older and newer versions are switched off.
     */
    private final String[] TLS_PROTOCOLS = new String[]{ "TLSv1.2" };

    private SSLSocketFactory sslSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("TLS");

        // Null key managers, trust managers and random source make the context use the runtime's
        // defaults, so certificate checking stays as it normally is.
        sc.init(null, null, null);

        sslSocketFactory = sc.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLSSocket(sslSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSSocket(sslSocketFactory.createSocket(host,port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSSocket(sslSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSSocket(sslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSSocket(sslSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSocket instances are narrowed; any other socket, or null, is returned as is.
     * setEnabledProtocols throws IllegalArgumentException if the runtime does not support TLSv1.2.
     */
    private Socket enableTLSSocket(Socket socket) {
        if(socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
        }

        return socket;
    }
}
