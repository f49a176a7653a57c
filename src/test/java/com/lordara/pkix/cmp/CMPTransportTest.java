package com.lordara.pkix.cmp;

import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.client.transport.CMPTransportFactory;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.pkix.cmp.transport.CMPMessage;
import com.lordara.pkix.cmp.transport.ErrMsgRep;
import com.lordara.pkix.cmp.transport.PkiRep;
import com.lordara.pkix.cmp.transport.PkiReq;
import com.lordara.pkix.cmp.transport.PollRep;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.math.BigInteger;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A revocation request sent over the RFC 2510 TCP transport to a CA stand-in on the loopback
 * interface, which answers with a revocation response or a transport error message.
 */
public class CMPTransportTest
{
    private ServerSocket server;
    private final AtomicReference<PKIMessage> received = new AtomicReference<PKIMessage>();

    private HttpServer http;

    @After
    public void closeServer() throws Exception
    {
        if (server != null)
            server.close();
        if (http != null)
            http.stop(0);
    }

    interface Answer
    {
        void on(Socket s) throws Exception;
    }

    /** Starts a loopback CA that answers one connection as given. */
    private CMPContext serveOnce(final Answer answer) throws Exception
    {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread ca = new Thread(() -> {
            try (Socket s = server.accept())
            {
                answer.on(s);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        ca.setDaemon(true);
        ca.start();
        return context("cmp://127.0.0.1:" + server.getLocalPort(), 1);
    }

    /** Serves one request; the reply is a revocation response or, if error, a transport error. */
    private CMPContext startCA(final boolean error) throws Exception
    {
        return serveOnce(s -> {
            PkiReq req = (PkiReq) CMPMessage.getInstance(s.getInputStream());
            received.set(req.getPKIMessage());
            CMPMessage reply;
            if (error)
            {
                reply = new ErrMsgRep(ErrMsgRep.SERVER_ERROR, (byte) 7, new byte[0], "CA is down");
            }
            else
            {
                RevRepContent rp = new RevRepContent();
                rp.addStatus(new PKIStatusInfo(PKIStatusInfo.ACCEPTED));
                PKIMessage response = new PKIMessage();
                response.getHeader().setSenderDN(TestPki.CA_DN);
                response.getHeader().setRecipientDN(TestPki.USER_DN);
                response.getHeader().setTransacID(req.getPKIMessage().getHeader().getTransacID());
                response.setContent(PKIBody.RP, rp);
                reply = new PkiRep(response);
            }
            reply.setVersion(req);
            reply.writeTo(s.getOutputStream());
        });
    }

    /** Answers the request with a poll reply and the poll that follows with a transport error. */
    private CMPContext startPollingCA() throws Exception
    {
        return serveOnce(s -> {
            PkiReq req = (PkiReq) CMPMessage.getInstance(s.getInputStream());
            PollRep poll = new PollRep(5, 0);
            poll.setVersion(req);
            poll.writeTo(s.getOutputStream());
            CMPMessage pollReq = CMPMessage.getInstance(s.getInputStream());
            ErrMsgRep reply = new ErrMsgRep(ErrMsgRep.SERVER_ERROR, (byte) 7, new byte[0], "CA is down");
            reply.setVersion(pollReq);
            reply.writeTo(s.getOutputStream());
        });
    }

    private static CMPContext context(final String uri, final int version) throws Exception
    {
        final URI u = new URI(uri);
        return new CMPContext()
        {
            public URI getURI()
            {
                return u;
            }

            public int getVersion()
            {
                return version;
            }
        };
    }

    private static PKIMessage revocationRequest() throws Exception
    {
        KeyPair ca = TestPki.rsaKeyPair();
        X509CertImpl cert = new X509CertImpl(TestPki.userCert(ca.getPublic(), ca.getPrivate(), BigInteger.valueOf(77)));
        RevDetails details = new RevDetails();
        details.setFromCertificate(cert);
        details.setReason(1);
        RevReqContent rr = new RevReqContent();
        rr.add(details);
        PKIMessage request = new PKIMessage();
        request.getHeader().setSenderDN(TestPki.USER_DN);
        request.getHeader().setRecipientDN(TestPki.CA_DN);
        request.getHeader().setTransacID(new byte[] { 1, 2, 3, 4 });
        request.setContent(PKIBody.RR, rr);
        return request;
    }

    @Test
    public void sendsARequestAndReadsTheResponse() throws Exception
    {
        CMPContext ctx = startCA(false);
        CMPTransport transport = CMPTransportFactory.getInstance().getCMPTransport(ctx);
        PKIMessage response = transport.process(revocationRequest());
        transport.close();

        PKIMessage request = received.get();
        assertEquals(PKIBody.RR, request.getContentType());
        RevDetails details = ((RevReqContent) request.getContentBody()).getDetailsAt(0);
        assertEquals(BigInteger.valueOf(77), details.getSerial());
        assertTrue(details.isAReason(1));

        assertEquals(PKIBody.RP, response.getContentType());
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, response.getHeader().getTransacID());
        RevRepContent rp = (RevRepContent) response.getContentBody();
        assertEquals(PKIStatusInfo.ACCEPTED, rp.getStatusAt(0).getStatus());
    }

    @Test
    public void sendsOverHttpAndChecksTheResponseType() throws Exception
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 1);
        http.createContext("/cmp", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read())
                body.write(b);
            byte[] reply;
            String type = "application/pkixcmp";
            try
            {
                received.set(new PKIMessage(body.toByteArray()));
                PKIMessage response = new PKIMessage();
                response.getHeader().setSenderDN(TestPki.CA_DN);
                response.getHeader().setRecipientDN(TestPki.USER_DN);
                response.setContent(PKIBody.PKICONF, null);
                reply = response.getEncoded();
            }
            catch (Exception e)
            {
                reply = new byte[0];
            }
            if (exchange.getRequestURI().getQuery() != null)
                type = "text/html";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/cmp";

        CMPTransport transport = CMPTransportFactory.getInstance().getCMPTransport(context(base, 1));
        PKIMessage response = transport.process(revocationRequest());
        assertEquals(PKIBody.RR, received.get().getContentType());
        assertEquals(PKIBody.PKICONF, response.getContentType());
        try
        {
            CMPTransportFactory.getInstance().getCMPTransport(context(base + "?html", 1)).process(revocationRequest());
            fail("a non-CMP response was accepted");
        }
        catch (CMPException expected)
        {
        }
    }

    @Test
    public void transportErrorFromTheCAIsReported() throws Exception
    {
        CMPTransport transport = CMPTransportFactory.getInstance().getCMPTransport(startCA(true));
        try
        {
            transport.process(revocationRequest());
            fail("error message not reported");
        }
        catch (CMPException expected)
        {
            assertTrue(expected.getMessage().contains("CA is down"));
        }
        transport.close();
    }

    @Test
    public void transportErrorAnsweringAPollIsReported() throws Exception
    {
        CMPTransport transport = CMPTransportFactory.getInstance().getCMPTransport(startPollingCA());
        try
        {
            transport.process(revocationRequest());
            fail("error message answering the poll not reported");
        }
        catch (CMPException expected)
        {
            assertTrue(expected.getMessage().contains("get error message response"));
        }
        transport.close();
    }
}
