package com.lordara.pki.util;

import java.net.MalformedURLException;

/**
 * This class provides functions for parsing URIs.
 *
 * @see java.net.URL
 * @see java.net.URI
 */
public class Uri {

    // the URI
    protected String uri;

    // the host
    protected String host = null;

    // the path
    protected String path;

    // the port
    protected int port = -1;

    // the query string including the question mark, if any
    protected String query = null;

    // the scheme (protocol)
    protected String scheme;

    // true if the URI has an authority component
    protected boolean hasAuthority;

    /**
     * Creates an uninitialized <code>Uri</code> that is suitable for subclasses
     * that override <code>init(String)</code>.
     */
    protected Uri() {
    }

    /**
     * Create an <code>Uri</code> by parsing the supplied URI.
     *
     * @param uri the URI.
     * @throws MalformedURLException if the URI is malformed.
     */
    public Uri(String uri) throws MalformedURLException {
        this.init(uri);
    }

    /**
     * Get the host.
     *
     * @return the host.
     */
    public String getHost() {
        return this.host;
    }

    /**
     * Get the path.
     *
     * @return the path.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Get the port.
     *
     * @return the port.
     */
    public int getPort() {
        return this.port;
    }

    /**
     * Get the query.
     *
     * @return the query.
     */
    public String getQuery() {
        return this.query;
    }

    /**
     * Get the scheme.
     *
     * @return the scheme.
     */
    public String getScheme() {
        return this.scheme;
    }

    /**
     * Initialize the <code>Uri</code> using the supplied URI. This method is
     * intended for subclasses that override this method.
     *
     * @param uri the URI.
     * @throws MalformedURLException if the URI is malformed.
     */
    protected void init(String uri) throws MalformedURLException {
        this.uri = uri;

        // find the scheme
        int c = uri.indexOf(':');
        if (c < 0) {
            throw new MalformedURLException("Invalid URI: " + uri);
        }
        // The scheme is everything before the first colon and may be empty, as for ":x".
        this.scheme = uri.substring(0, c);
        ++c; // skip colon

        // remove the leading slashes and find the host and port, if any
        if ((this.hasAuthority = uri.startsWith("//", c))) {
            c += 2; // skip two leading slashes

            // find ending of host and port by looking for a slash or a
            // question mark or, if not found, the end of the address
            int slash = uri.indexOf('/', c);
            // The authority ends at the first slash or question mark after "//", or at the end of the string.
            int end = (slash < 0 ? uri.length() : slash);
            int queryStart = uri.indexOf('?', c);
            if (queryStart >= 0 && queryStart < end) {
                end = queryStart;
            }

            int colon;

            // check for IPv6 IP address (literal addresses are enclosed
            // in brackets)
            if (uri.startsWith("[", c)) {

                // A bracketed literal must close before the authority ends, or the URI is
                // rejected.
                colon = uri.indexOf(']', c + 1);
                if (colon < 0 || colon > end) {
                    throw new MalformedURLException("Invalid URI: " + uri);
                }

                // include the brackets in the host
                this.host = uri.substring(c, colon + 1);

                // update colon because it is expected to be non-negative
                // later
                colon += 1;

            } else {

                colon = uri.indexOf(':', c);
                // A colon beyond the authority belongs to the path, so it is treated as if the
                // host ran to the end.
                if (colon < 0 || colon > end) {
                    colon = end; // non-negative
                }
                if (c < colon) {
                    this.host = uri.substring(c, colon);
                }
            }

            // extract port if present
            if (colon + 1 < end && uri.startsWith(":", colon)) {
                c = colon + 1;
                try {
                    this.port = Integer.parseInt(uri.substring(c, end));
                } catch (NumberFormatException e) {
                    throw new MalformedURLException("Invalid URI: " + uri);
                }
            }

            // update to the slash starting the path
            c = end;
        }

        // extract the path and the query if present
        int questionMark = uri.indexOf('?', c);
        if (questionMark < 0) {
            // no query
            this.path = uri.substring(c);
        } else {
            // has a query
            this.path = uri.substring(c, questionMark);
            this.query = uri.substring(questionMark);
        }
    }

    /**
     * Get a string representation of the URI.
     *
     * @return the URI.
     */
    @Override
    public String toString() {
        return this.uri;
    }
}
