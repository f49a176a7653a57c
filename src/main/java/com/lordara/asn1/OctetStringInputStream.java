package com.lordara.asn1;

import java.io.IOException;
import java.io.InputStream;

/**
	Wrapper class that translates an input stream of primitive
	or constructed octet string input streams into a single
	canonicalized stream.
*/
public class OctetStringInputStream extends java.io.InputStream
{
	private boolean berMode;
	private boolean chunkDone;
	private int chunkPos;
	private byte[] chunk;
	private int sequenceHandle;
	private ASN1Decoder decoder;
	private int tag;

	// Constructors
	/**
		Create a wrapper input stream for the ASN.1 decoder instance
		using the specified implicit tagging of the content of the
		primitive or constructed octet string input streams.
		@param decoder	the decoder that the octet strings are to be extracted
						from.  It must currently be set at an octet string
						encoding or a exception will be caused when the stream
						initially attempts an input read.
		@param tag		an implicit tag override.
	*/
	public OctetStringInputStream(ASN1Decoder decoder, int tag)
	{
		this.decoder = decoder;
		berMode = decoder instanceof BERDecoder;
		this.tag = tag;
		chunkPos = 0;
		chunk = null;
	}

	/**
	 * Returns true only when a new non-empty chunk is ready at position 0. In primitive mode the
	 * one octet string is read once, then chunkDone is set.
	 */
	private boolean fetchChunk() throws IOException
	{
		boolean notDone = false;

		try {
			if (!chunkDone) {
				if (sequenceHandle < 0) {
					chunk = decoder.decodeOctetString();
					if ((chunk == null) || (chunk.length == 0)) {
							// setup for the next call
						chunkDone = true;
					} else {
						chunkPos = 0;
						notDone = true;
						chunkDone = true;
					}
				} else {
					// In constructed mode endOf tells whether more chunks remain. An empty chunk
					// here returns false, which the caller reads as end of stream even if more
					// chunks follow.
					if (!decoder.endOf(sequenceHandle)) {
							// more octet strings in sequence
						chunk = decoder.decodeOctetString();
						if ((chunk == null) || (chunk.length == 0)) {
								// don't know how we can get here
								// oh well, just in case.
						} else {
							chunkPos = 0;
							notDone = true;
						}
					} else {
							// setup for the next call
						chunkDone = true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IOException(ex.toString());
		}

		return notDone;
	}

	/**
		Return the number of bytes that can be read without causing
		the decoder to block.
	*/
	public int available() throws IOException
	{
		if (chunk == null) {
			if (!fetchChunk()) return 0;
		}

		return (chunk.length - chunkPos);
	}

	/**
		When required by a decoder implementation, finish decoding
		the current stream until the stream is EOF.
		@see OctetStringOutputStream#finalizeEncode
	*/
	public void finalizeDecode() throws ASN1Exception
	{
		// Reads and discards the unread chunks so the decoder is left past the end of the
		// constructed encoding.
		if ((sequenceHandle >= 0) && (!chunkDone)) {
			while (!(decoder.endOf(sequenceHandle))) {
				chunk = decoder.decodeOctetString();
			}
		}
	}

	/**
		Called in preparation of decoding the given sequence of stream
		encoding.  This method should be called only when the decoder
		is in a state where it can begin to decode an Octet String.
	*/
	public void prepareDecode() throws ASN1Exception
	{
		// constructed bit set: a sequence of octet string chunks follows
		if ((decoder.peekNextTag() & ASN1Tag.TAG_CONSTRUCTED) != 0) {
			// 0x20 marks a constructed encoding, which the decoder reads as a sequence of
			// octet-string chunks.
			decoder.nextIsImplicit(tag);
			sequenceHandle = decoder.decodeSequence();
		} else {
			// Tag 4 is the universal OCTET STRING tag and needs no implicit override.
			if (tag != ASN1Tag.OCTETSTRING) decoder.nextIsImplicit(tag);
			sequenceHandle = -1;
		}

		chunkDone = false;
	}

	/**
		Read the next byte of data from the input stream.  The value
		byte is returned as an int in the range 0 to 255. If no byte is 
		available because this is the end of the stream, then the value
		-1 is returned.
		@returns		the next byte of data, or -1 if the end of the stream
						is reached.
	*/
	public int read() throws IOException
	{
		// Reads && before ||: uses the current chunk if bytes remain, otherwise fetches the next
		// one.
		if ((chunk != null) && (chunk.length > chunkPos) || fetchChunk()) {
			return (((int)chunk[chunkPos++]) & 0xff);
		} else {
			return -1;
		}
	}

	/**
		Reads octets data from the input stream into the provided
		byte array buffer.  The number of bytes actually read is
		returned as an integer.

		<p>This method is identical to read(data, 0, data.length).</p>
	
		@param		data		the buffer into which the octets data is read.
		@return		the total number of bytes read into the buffer,
					or -1 if there is no more data because the end of the
					stream has been reached.
		@exception	IOException	if the inner stream chunking has been
					corrupted or has ended early.
		@see read(byte[],int,int)
	*/
	public int read(byte[] data) throws IOException
	{
		return(this.read(data, 0, data.length));
	}

	/**
		Reads octets data from the input stream into the provided
		byte array buffer.  The number of bytes actually read is
		returned as an integer.
	
		<p>Like read(byte[]), this method returns -1 to indicate end of 
		stream.
	
		@param		data 		the buffer into which the octet data is read.
		@param		offset		the start offset in the buffer.
		@param		length		the maximum number of bytes to be read.
		@return		the total number of bytes read into the buffer, or -1
					if there is no more data because the end of the stream
					has been reached.
		@exception	IOException if the inner stream chunking has been
					corrupted or has ended early.
	*/
	public int read(byte[] data, int offset, int length) throws IOException
	{
		int i;

		for (i = offset; i < (offset+length);) {
			int tmp = read();
			// On -1 the byte is stored and then overwritten by the next read, or lies past the
			// count returned.
			data[i] = (byte)tmp;
			if (tmp >= 0) {
				i++;
				continue;
			}
			if (i == offset) {
				// A zero length returns 0 without reading.
				length = -1;	// return EOF
			} else {
				length = i-offset; // return count
			}
			break;
		}

		return length;
	}

	/**
		Skip and discard the stated number of bytes of octet stream data.
		@param		numbytes	the number of bytes to skip.
		@return		the number of bytes actually skipped.
		@exception	IOException	if the inner stream chunking has been
					corrupted or has ended early.
	*/
	public long skip(long numbytes) throws IOException
	{
		long i;

		for (i = 0; i < numbytes; i++) {
			if (read() < 0) {
				numbytes = i;
				break;
			}
		}

		return numbytes;
	}

}
