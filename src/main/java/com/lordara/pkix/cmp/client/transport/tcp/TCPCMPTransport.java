/*
 * Exchanges PKIMessages with a CMP server over a TCP socket. Each request is wrapped in a PkiReq
 * frame whose version comes from the context, written to a lazily opened socket, and the reply
 * frame decides the result. A PollRep reply starts a loop that waits, sends PollReq frames and
 * reconnects as needed until a PkiRep arrives. The socket and its streams are state shared by
 * process, pollForResponse, connect and close, and close nulls them so the next call reconnects.
 */
package com.lordara.pkix.cmp.client.transport.tcp;

import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.transport.CMPMessage;
import com.lordara.pkix.cmp.transport.ErrMsgRep;
import com.lordara.pkix.cmp.transport.FinRep;
import com.lordara.pkix.cmp.transport.PkiRep;
import com.lordara.pkix.cmp.transport.PkiReq;
import com.lordara.pkix.cmp.transport.PollRep;
import com.lordara.pkix.cmp.transport.PollReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TCPCMPTransport extends CMPTransport
{
	private String host;
	private int port;
	private InputStream inputStream;
	private OutputStream outputStream;
	private Socket socket;
	/**
	 * Frame version: context versions 0 and 1 use RFC 2510 framing, any other value the PKIX draft
	 * framing.
	 */
	private int requestVersion;

	private TCPCMPTransport()
	{
	}

	public TCPCMPTransport(CMPContext ctx)
	{
		super(ctx);
		host = ctx.getURI().getHost();
		port = ctx.getURI().getPort();
		// A URI without a port falls back to 829.
		if(port == -1)
			port = 829;
		if(ctx.getVersion() == 1 || ctx.getVersion() == 0)
			requestVersion = CMPMessage.VERSION_RFC2510;
		else
			requestVersion = CMPMessage.VERSION_PKIX_DRAFT;
	}

	public TCPCMPTransport(CMPContext ctx, Socket s)
	{
		super(ctx);
		host = ctx.getURI().getHost();
		port = ctx.getURI().getPort();
		if(port == -1)
			port = 829;
		if(ctx.getVersion() == 1 || ctx.getVersion() == 0)
			requestVersion = CMPMessage.VERSION_RFC2510;
		else
			requestVersion = CMPMessage.VERSION_PKIX_DRAFT;
	}

	/**
	 * Each PollRep replaces rep, so the next wait uses the newest check time and poll reference;
	 * e.g. a check time of 5 sleeps 5000 ms. Any failure, an ErrMsgRep included, leaves as
	 * IllegalStateException, which process turns into error 2002.
	 */
	private PKIMessage pollForResponse(PollRep rep)
	{
		PKIMessage resp = null;
		boolean isPolling = true;
		try
		{
			PollReq pollReq;
			while(isPolling)
			{
				Thread.sleep(rep.getCheckTime() * 1000);
				pollReq = new PollReq(rep.getPollRef());
				// The previous frame may have asked for a close, so the connection is reopened
				// before each poll if needed.
				if(socket == null)
					connect(host, port);
				outputStream.write(pollReq.getEncoded());
				outputStream.flush();
				CMPMessage cmpm = CMPMessage.getInstance(inputStream);
				if(cmpm.shouldClose())
					close();
				if(cmpm instanceof PollRep)
				{
					rep = (PollRep)cmpm;
					continue;
				}
				if(cmpm instanceof ErrMsgRep)
				{
					ErrMsgRep err = (ErrMsgRep)cmpm;
					byte category = err.getErrorCategory();
					byte code = err.getErrorCode();
					throw new CMPException(2, (new StringBuilder()).append("get error message response category[").append(category).append("] errorcode [").append(code).append("]").toString());
				}
				if(!(cmpm instanceof PkiRep))
					throw new CMPException(2, "unexpected transport msg");
				isPolling = false;
				PkiRep pkiRep = (PkiRep)cmpm;
				resp = pkiRep.getPKIMessage();
			}

		}
		catch(Exception ex)
		{
			throw new IllegalStateException(ex.toString(), ex);
		}
		return resp;
	}

	private void connect(String host, int port)
		throws IOException
	{
		try
		{
			// Closing first releases any earlier socket before the fields are replaced.
			close();
			socket = new Socket(host, port);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		}
		catch(IOException io)
		{
			throw io;
		}
	}

	public void close()
		throws IOException
	{
		try
		{
			if(inputStream != null)
			{
				inputStream.close();
				inputStream = null;
			}
			if(outputStream != null)
			{
				outputStream.close();
				outputStream = null;
			}
			if(socket != null)
			{
				socket.close();
				socket = null;
			}
		}
		catch(IOException io)
		{
			throw io;
		}
	}

	public PKIMessage process(PKIMessage pkiM)
		throws CMPException
	{
		PKIMessage resp;
		try
		{
			PkiReq pkiReq = new PkiReq(pkiM);
			pkiReq.setVersion(requestVersion);
			// A failed connect is only printed; outputStream then stays null and the write below
			// fails, which ends in the general catch as error 2002.
			if(socket == null || socket.isClosed())
				try
				{
					connect(host, port);
				}
				catch(IOException ioe)
				{
					ioe.printStackTrace();
				}
			// For versions 0 and 1 a PKIConfirm gets no reply: the frame is sent, the connection
			// closed and null returned without reading.
			if((ctx.getVersion() == 1 || ctx.getVersion() == 0) && pkiM.getContentType() == PKIBody.PKICONF)
			{
				outputStream.write(pkiReq.getEncoded());
				outputStream.flush();
				close();
				resp = null;
			} else
			{
				outputStream.write(pkiReq.getEncoded());
				outputStream.flush();
				CMPMessage cmpm = CMPMessage.getInstance(inputStream);
				// The close request is honoured once the frame is read; the message is already in
				// hand.
				if(cmpm.shouldClose())
					close();
				if(cmpm instanceof PollRep)
				{
					resp = pollForResponse((PollRep)cmpm);
				} else
				{
					if(cmpm instanceof ErrMsgRep)
					{
						ErrMsgRep err = (ErrMsgRep)cmpm;
						byte category = err.getErrorCategory();
						byte code = err.getErrorCode();
						String msg = err.getMessage();
						throw new CMPException(2, (short)2003, (short)103, (short)104, (new StringBuilder()).append("get error message response category[").append(category).append("] errorcode [").append(code).append("] msg [").append(msg).append("]").toString());
					}
					if(cmpm instanceof PkiRep)
					{
						PkiRep pkiRep = (PkiRep)cmpm;
						resp = pkiRep.getPKIMessage();
					} else
					if(cmpm instanceof FinRep)
					{
						// A FinRep ends the exchange with no PKIMessage, so callers must accept
						// null.
						resp = null;
					} else
					{
						throw new CMPException(2, (short)2004, (short)103, (short)104, "unexpected transport msg");
					}
				}
			}
		}
		catch(CMPException te)
		{
			te.printStackTrace();
			throw te;
		}
		catch(Exception te)
		{
			te.printStackTrace();
			try
			{
				close();
			}
			catch(IOException ignored)
			{
			}
			throw new CMPException(2, (short)2002, (short)103, (short)104, (new StringBuilder()).append("error on trasnport PKIMessage[").append(te.toString()).append("]").toString());
		}
		return resp;
	}
}
