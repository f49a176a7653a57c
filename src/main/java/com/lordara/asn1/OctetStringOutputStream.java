package com.lordara.asn1;

import java.io.IOException;
import java.io.OutputStream;

/**
	Wrapper class that allows the re-direction of an output octet string
	stream into a primitive or constructed opstring stream of octets.
	<br><br>
	Finalization is required at the end of each OctetStringOutputStream
	to complete the necessary encoding steps for a particular encoding
	rule.  See finalizeEncode for more information on when to invoke
	this method.  Additionally, be aware that calling write() on a closed
	OctetStringOutputStream does not raise or cause an exception.
	@see #finalizeEncode()
*/
public class OctetStringOutputStream extends OutputStream
{
	private boolean berMode;
	private int sequenceHandle;
	private ASN1Encoder encoder;
	private int tag;
	private byte[] buffer;
	private int count;

	// Constructors
	/**
		Create a wrapper output stream for the DER/BER encoding process.  The
		BER subsystem encodes a constructed sequence of octet strings, one
		for each filled buffer.  When using this form, the
		OctetStringOutputStream is in BER encoding mode when supported by the
		underlying encoder.  To explicitly state the encoding mode, see the
		other constructor {@link
		com.lordara.asn1.OctetStringOutputStream#OctetStringOutputStream(
		com.lordara.asn1.ASN1Encoder, boolean, int)}.
		@param encoder		the encoder that the octet strings are to be
							directed to.
		@param tag			an implicit tag override.
	*/
	public OctetStringOutputStream(ASN1Encoder encoder, int tag)
	{
		this.encoder = encoder;
		berMode = encoder instanceof BEREncoder;
		this.tag = tag;
		buffer = new byte[1024];
		count = 0;
	}

	/**
		Create a wrapper output stream for the DER/BER encoding process.
		The OctetStringOutputStream is placed into BER encoding mode only
		if the underlying encoder supports BER and berEnabled is
		true.
		@param encoder The encoder that the octet strings are to be
							directed to.
		@param berEnabled	enables whether the {@link #prepareEncode} or
							{@link #finalizeEncode} methods will actually use
							ASN.1 sequence encoding primitives to wrap the
							octet string into a constructed
							stream of octet strings.
		@param tag			an implicit tag override.
	*/
	public OctetStringOutputStream(ASN1Encoder encoder, boolean berEnabled, int tag)
	{
		this.encoder = encoder;
		berMode = encoder instanceof BEREncoder;
		berMode = berMode && berEnabled;
		this.tag = tag;
		buffer = new byte[1024];
		count = 0;
	}

	/**
	 * BER mode sends each full 1024-byte buffer as its own octet string chunk; otherwise the
	 * buffer grows by 1024 so finalizeEncode can write one single octet string.
	 */
	private void flushBuffer() throws IOException
	{
		try {
			if (berMode) {
				encoder.encodeOctetString(buffer, 0, count);
				count = 0;
			} else {
				byte[] nbuf = new byte[buffer.length + 1024];
				System.arraycopy(buffer, 0, nbuf, 0, buffer.length);
				buffer = nbuf;
			}
		} catch (Exception ex) {
			throw new IOException(ex.toString());
		}
	}

	/**
		In BER mode, encode the remaining buffered octets and close the
		constructed encoding; otherwise encode all buffered octets as a
		single octet string using the expected tagging.
		@see ASN1Encoder#nextIsImplicit(int)
	*/
	public void finalizeEncode() throws ASN1Exception
	{
		if (berMode) {
			try {
				flushBuffer();
			} catch (Exception ex) {
				throw new ASN1Exception(ex.toString());
			}
			// Closes the indefinite constructed encoding opened in prepareEncode, so prepareEncode
			// must come first in BER mode.
			encoder.endOf(sequenceHandle);
		} else {
			if (tag != ASN1Tag.OCTETSTRING) encoder.nextIsImplicit(tag);
			encoder.encodeOctetString(buffer, 0, count);
		}
	}

	/**
		In BER mode, start the constructed encoding that will hold the
		sequence of octet strings written to this stream.
	*/
	public void prepareEncode() throws ASN1Exception
	{
		if (berMode) {
			encoder.nextIsImplicit(tag);
			// true asks for indefinite length, so chunks can be streamed before the total size is
			// known.
			sequenceHandle = encoder.encodeSequence(true);
		}
	}

	public void write(int b) throws IOException
	{
		if (buffer.length <= count) flushBuffer();
		buffer[count++] = (byte)b;
	}

	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		for (int i = off; i < (off + len); i++) {
			// Each byte goes through write(int) so buffer overflow is handled in one place.
			write(b[i] & 0xff);
		}
	}
}
