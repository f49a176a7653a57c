package com.lordara.pki.util;

/**
 * This class encapsulates common URL components to make it easier to deal with
 * them as integral elements. The following URL is used as an example.
 *
 * <pre>
 * index 012345678901234567890123456789012345678901234567890
 * url: http://www.host.example:8080/foo/bar/index.html#location1
 * file: /foo/bar/index.html#location1
 * relative file: foo/bar/index.html#location1
 * host: www.host.example
 * port: 8080
 * protocol: http
 * url: http://www.host.example:8080/foo/bar/index.html#location1
 * </pre>
 *
 * <p>
 * When creating a new class, the following string is parsed to create URL
 * components:
 * </p>
 *
 * <pre>
 * http://www.foo.bar.com:8080/some/place/on/a/server/index.html#location1
 * </pre>
 */
public class URLData {
    private String pathSeparator = "/";
    private String authoritySeparator = "//";
    private String schemeSeparator = ":";
    private String host;
    private int port = -1;
    private String protocol;
    private String file = "";
    private String urlString;

    /**
     * No argument constructor. File is the empty string, port is -1, host and
     * protocol are null.
     */
    public URLData() {
    }

    /**
     * Construct a URLData object from a URL string. The URL must contains a
     * protocol, which is separated from the remainder of the URL by a colon
     * (':'). The URL must contains a host which comes after the colon and must
     * proceeded with two forward slashes.
     *
     * <pre>
     * http://www.foo.bar.com/blah
     * </pre>
     *
     * <p>
     * The remainder of the URL is the file. In the example above, the file is
     * "/blah". The port number follows the host and is separated by an colon.
     * If not specified, the default is -1.
     * </p>
     *
     * @param absURL
     *            A valid and fully specified HTTP URL.
     * @throws IllegalArgumentException
     *             if the absoluteURL is null, protocol or host is the
     *             empty string, or port is not a number or is outside of the
     *             legal range (i.e. port < 0 || port > 65535)
     * @throws Exception
     *             declared for callers; parsing errors are reported as
     *             IllegalArgumentException.
     */
    public URLData(String absURL) throws Exception {
        int hostEnd;
        int fileEnd;
        int portBegin;

        // The raw input is kept as given; toString rebuilds the URL from the parsed parts instead
        // of returning it.
        this.urlString = absURL;

        if (absURL == null) {
            throw (new IllegalArgumentException("malformed url: " + absURL));
        }

        int length = absURL.length();
        // The first colon ends the protocol. A colon at index 0 would give an empty protocol, so
        // it is rejected.
        hostEnd = absURL.indexOf(this.schemeSeparator, 0);
        if (hostEnd == -1 || hostEnd == 0) {
            throw (new IllegalArgumentException("malformed url: " + absURL));
        }

        // get the protocol
        this.protocol = absURL.substring(0, hostEnd);
        // The "//" is searched from the scheme colon onward, so it is accepted even if it does not
        // directly follow the colon.
        int authorityIndex =
                absURL.indexOf(this.authoritySeparator, hostEnd);
        // A URL ending right after "//" has no host.
        if (authorityIndex == -1 || (authorityIndex + 2) == length) {
            throw (new IllegalArgumentException("malformed url: " + absURL));
        }

        // get the file, host, and port
        int fileBegin = authorityIndex + 2;
        // The first slash after the authority starts the file. Without one, host and port run to
        // the end and file stays "".
        fileEnd = absURL.indexOf(this.pathSeparator, fileBegin);
        if (fileEnd == -1) {
            fileEnd = length;
        } else {
            if (fileBegin == fileEnd) {
                throw (new IllegalArgumentException("malformed url: "
                        + absURL));
            }
            this.file = absURL.substring(fileEnd, length);
        }

        // A colon inside the authority (before the file) marks the port; without one the whole
        // authority is the host and port stays -1.
        portBegin = absURL.indexOf(this.schemeSeparator, fileBegin);
        if (portBegin == -1 || portBegin > fileEnd) { // no port specified
            this.host = absURL.substring(fileBegin, fileEnd);
        } else {
            // An empty host (":8080") or a trailing colon with no digits is rejected.
            if (fileBegin == portBegin || (portBegin + 1) == length) {
                throw (new IllegalArgumentException("malformed url: "
                        + absURL));
            }
            this.host = absURL.substring(fileBegin, portBegin);
            portBegin++;
            try {
                this.port = Integer.parseInt(absURL.substring(portBegin,
                        fileEnd));
                if ((this.port < 0) || (this.port > 65535)) {
                    throw (new IllegalArgumentException("malformed url: "
                            + absURL));
                }
            } catch (Exception e) {
                throw (new IllegalArgumentException("malformed url: "
                        + absURL));
            }
        }
    }

    // --------------------------------------------------
    // Begin Public Functions
    // --------------------------------------------------
    public static void main(String[] args) throws Exception {
        // Expects the URL as the first argument and prints it next to the rebuilt form.
        URLData obj = new URLData(args[0]);
        System.out.println("input: " + args[0]);
        System.out.println("output: " + obj.toString());

    }

    /**
     * Returns the file component of the URL, including its leading slash. For
     * the URL http://www.foo.bar.com/blah, the file is /blah.
     * @return the file component.
     */
    public String getFile() {
        return this.file;
    }

    /**
     * Returns the host component of the URL. It does NOT include the port
     * number.
     * @return the host component.
     */
    public String getHost() {
        return this.host;
    }

    /**
     * Returns the port number as specified in the URL or -1 if it is not
     * specified.
     * @return the port number.
     */
    public int getPort() {
        return this.port;
    }

    /**
     * Returns the protocol of the URL, i.e. the part before the first colon
     * (':'). e.g. the protocol can be http.
     * @return the protocol component.
     */
    public String getProtocol() {
        return this.protocol;
    }

    /**
     * Get the file component of the URL without its leading slash. The file
     * specifies the directory and file within the directory that this URL
     * points to.
     * @return the file component without the leading slash.
     */
    public String getRelativeFile() {
        // A file of "/" or "" is returned unchanged; only longer files lose their first character.
        return (this.file.length() > 1) ? this.file.substring(1) : this.file;
    }

    /**
     * Returns the string <i>protocol</i>:&sol;&sol;<i>host</i>:<i>port</i> If
     * <i>port</i> == -1, then it is not included.
     *
     * @return a String as specified above.
     */
    public String getURL() {
        // Unlike toString, this leaves out the file, so it gives only protocol, host and optional
        // port.
        StringBuffer buf = new StringBuffer();

        buf.append(this.protocol);
        buf.append(this.schemeSeparator);
        buf.append(this.authoritySeparator);
        buf.append(this.host);
        if (this.port != -1) {
            buf.append(this.schemeSeparator);
            buf.append(this.port);
        }

        return buf.toString();
    }

    /**
     * Returns the URL.
     * @return A string representation of the URL from the constructor.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(this.protocol);
        buf.append(this.schemeSeparator);
        buf.append(this.authoritySeparator);
        buf.append(this.host);
        if (this.port != -1) {
            buf.append(this.schemeSeparator);
            buf.append(this.port);
        }
        // the file already starts with the path separator
        if (this.file.length() != 0) {
            buf.append(this.file);
        }

        return buf.toString();
    }
}
