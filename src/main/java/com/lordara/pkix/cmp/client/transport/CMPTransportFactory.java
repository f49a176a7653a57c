/*
 * Picks and builds the CMP transport for a context. The URI scheme and protocol version choose a
 * key, and the key looks up a transport class in a table that the private constructor fills once.
 * That class is then created by reflection through its constructor taking a CMPContext, so every
 * transport in the table must offer such a constructor.
 */
package com.lordara.pkix.cmp.client.transport;

import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999;
import com.lordara.pkix.cmp.client.transport.tcp.TCPCMPTransport;
import com.lordara.pkix.cmp.client.util.URI;

import java.util.Enumeration;
import java.util.Hashtable;

public class CMPTransportFactory
{
	private static CMPTransportFactory instance = null;
	/**
	 * Maps each transport key to the class to create; both HTTP keys point at the same class.
	 */
	private Hashtable transports;
	private Class[] constructorArgTypes;

	private CMPTransportFactory()
	{
		transports = new Hashtable();
		transports.put("TCP", TCPCMPTransport.class);
		transports.put("HTTPCMP1999", HTTPCMPTransportCMP1999.class);
		transports.put("HTTPCMP2000", HTTPCMPTransportCMP1999.class);
		constructorArgTypes = new Class[1];
		constructorArgTypes[0] = com.lordara.pkix.cmp.client.CMPContext.class;
	}

	public static CMPTransportFactory getInstance()
	{
		if(instance == null)
			instance = new CMPTransportFactory();
		return instance;
	}

	public CMPTransport getCMPTransport(CMPContext ctx)
		throws CMPException
	{
		CMPTransport tr = null;
		int version = ctx.getVersion();
		URI uri = ctx.getURI();
		Object transportName = null;
		// The TCP test is a prefix match, so any scheme starting with "cmp" picks TCP whatever the
		// version, while only the exact scheme "http" reaches the HTTP branch and "https" takes
		// the null return.
		if(uri.getScheme().startsWith("cmp"))
		{
			transportName = "TCP";
		} else
		if(uri.getScheme().equals("http"))
		{
			if(version == 1)
				transportName = "HTTPCMP1999";
			else
			if(version == 2)
				transportName = "HTTPCMP2000";
		} else
		{
			// unsupported scheme: no transport
			return tr;
		}
		// If the version was neither 1 nor 2, transportName stays null, the lookup returns null and the
		// cast fails; that ends up as the CMPException below.
		try
		{
			// Every call builds a new transport instance; nothing is kept per context.
			tr = (CMPTransport)((Class)transports.get(transportName)).getConstructor(constructorArgTypes).newInstance(new Object[] {
				ctx
			});
		}
		catch(Exception e)
		{
			throw new CMPException(1, (short)1000, (short)101, (short)103, (new StringBuilder()).append("fail to get transport instance[").append(e.toString()).append("]").toString());
		}
		return tr;
	}

	public Enumeration getCMPTransportType()
	{
		return transports.keys();
	}
}
