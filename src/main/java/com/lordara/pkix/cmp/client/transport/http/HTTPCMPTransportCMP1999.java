/*
 * Sends one PKIMessage per call over HTTP. The message is encoded, written as the request body
 * with Content-Type application/pkixcmp to the context URI, and the reply's status and content
 * type are checked. The whole body is then read and parsed back into a PKIMessage. No connection
 * is held between calls, so close has nothing to release.
 */
package com.lordara.pkix.cmp.client.transport.http;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.client.util.URI;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPCMPTransportCMP1999 extends CMPTransport
{
	private URI uri;

	public HTTPCMPTransportCMP1999(CMPContext ctx)
	{
		super(ctx);
		uri = ctx.getURI();
	}

	public void close()
	{
	}

	/**
	 * Failures are split by stage, each with its own CMPException code: encoding the request
	 * (1001), the exchange itself (2002) and parsing the reply (1002).
	 */
	public PKIMessage process(PKIMessage pkiM)
		throws CMPException
	{
		PKIMessage reply = null;
		byte encoded[] = null;
		byte response[] = null;
		try
		{
			encoded = pkiM.getEncoded();
		}
		catch(Exception e)
		{
			throw new CMPException(1, (short)1001, (short)102, (short)104, "fail to make PKIMessage be encoded form");
		}
		try
		{
			URL url = new URL(uri.toExternalForm());
			HttpURLConnection uc = (HttpURLConnection)url.openConnection();
			uc.setDoInput(true);
			// Turning on output makes HttpURLConnection send the body as a POST.
			uc.setDoOutput(true);
			uc.setUseCaches(false);
			uc.setAllowUserInteraction(false);
			uc.setRequestProperty("Content-Length", Integer.toString(encoded.length));
			uc.setRequestProperty("Content-Type", "application/pkixcmp");
			OutputStream os = uc.getOutputStream();
			os.write(encoded);
			os.flush();
			os.close();
			// Any status of 300 or above, such as 302 or 500, is rejected.
			if(uc.getResponseCode() >= 300)
				throw new CMPException(2, (short)2000, (short)102, (short)104, (new StringBuilder()).append("response statecode is not 2XX, got [").append(uc.getResponseCode()).append("]").toString());
			// The match is exact, so a value carrying parameters after the media type does not
			// pass.
			if(!uc.getContentType().equals("application/pkixcmp"))
				throw new CMPException(2, (short)2001, (short)102, (short)104, (new StringBuilder()).append("response Content-Type is not application/pkixcmp got [").append(uc.getContentType()).append("]").toString());
			int length = uc.getContentLength();
			InputStream is = uc.getInputStream();
			// With a known length exactly that many bytes are read, and readFully fails if the
			// stream ends sooner; with -1 (no length given) bytes are gathered one by one until
			// end of stream.
			if(length != -1)
			{
				response = new byte[length];
				DataInputStream isr = new DataInputStream(is);
				isr.readFully(response);
			} else
			{
				ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();
				int b;
				for(b = is.read(); b != -1; b = is.read())
					tmpOut.write(b);
				response = tmpOut.toByteArray();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new CMPException(2, (short)2002, (short)102, (short)104, (new StringBuilder()).append("error on transport PKIMessage[").append(e.toString()).append("]").toString());
		}
		try
		{
			reply = new PKIMessage(response);
		}
		catch(Exception e)
		{
			throw new CMPException(1, (short)1002, (short)102, (short)104, (new StringBuilder()).append("response message is not PKIMessage[").append(e.toString()).append("]").toString());
		}
		return reply;
	}
}
