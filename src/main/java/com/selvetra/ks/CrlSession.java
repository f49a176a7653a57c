package com.selvetra.ks;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection to a CRL or ICRP server. send(byte[]) and readHeader/readBody move raw packets
 * (ICRP frames its own); send(byte[], byte) and receive() use a frame of one type byte, a 4-byte
 * big-endian length and the data. A received frame with no data gives null.
 */
public class CrlSession
{
	private static final int TIMEOUT = 30000;

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	public CrlSession(String host, int port) throws CrlSessionException
	{
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException | IllegalArgumentException e) {
			throw new CrlSessionException("cannot connect to " + host + ":" + port, e);
		}
	}

	public void send(byte[] packet) throws IOException
	{
		out.write(packet);
		out.flush();
	}

	public void send(byte[] data, byte type) throws IOException
	{
		out.writeByte(type);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}

	public byte[] receive() throws IOException
	{
		in.readByte();
		int length = in.readInt();
		if (length < 0)
			throw new IOException("invalid length " + length);
		if (length == 0)
			return null;
		byte[] data = new byte[length];
		in.readFully(data);
		return data;
	}

	public void readHeader(byte[] header) throws IOException
	{
		in.readFully(header);
	}

	public void readBody(byte[] body) throws IOException
	{
		in.readFully(body);
	}

	public void close() throws CrlSessionException
	{
		try {
			socket.close();
		} catch (IOException e) {
			throw new CrlSessionException("close failed", e);
		}
	}
}
