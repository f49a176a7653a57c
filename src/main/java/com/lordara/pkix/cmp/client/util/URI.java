package com.lordara.pkix.cmp.client.util;

/**
 * A server address of the form scheme://host[:port][/path], such as
 * "cmp://ca.example:4502" or "http://ca.example/cmp".
 */
public class URI
{
    private String scheme;
    private String host;
    private int port;
    private String path;

    public URI(String uri) throws ParseException
    {
        int s = uri.indexOf("://");
        if (s <= 0)
            throw new ParseException("no scheme in URI : " + uri);
        scheme = uri.substring(0, s);
        String rest = uri.substring(s + 3);
        int p = rest.indexOf('/');
        String authority = (p < 0) ? rest : rest.substring(0, p);
        path = (p < 0) ? "" : rest.substring(p);
        int c = authority.lastIndexOf(':');
        if (c < 0)
        {
            host = authority;
            port = -1;
        }
        else
        {
            host = authority.substring(0, c);
            try
            {
                port = Integer.parseInt(authority.substring(c + 1));
            }
            catch (NumberFormatException e)
            {
                throw new ParseException("bad port in URI : " + uri);
            }
        }
        if (host.length() == 0)
            throw new ParseException("no host in URI : " + uri);
    }

    public String getHost()
    {
        return host;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * Returns the port, or -1 when the URI names none.
     */
    public int getPort()
    {
        return port;
    }

    public String getScheme()
    {
        return scheme;
    }

    public String toExternalForm()
    {
        return scheme + "://" + host + ((port == -1) ? "" : ":" + port) + path;
    }

    public String toString()
    {
        return toExternalForm();
    }
}
