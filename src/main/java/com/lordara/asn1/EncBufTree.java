/*
 * Encodes ASN.1 by keeping a stack of open constructed nodes, each holding its bytes in primitive
 * child buffers and its nested nodes as constructed children, so definite lengths are computed
 * before anything is written. addConstructedNode opens a node and returns its depth, putOctet and
 * putOctets add bytes to the innermost open node, and endOf with that depth closes it, innermost
 * first. A closed subtree goes to the output only when it is the outermost node or sits under a
 * streamed parent. Streamed indefinite nodes write their header at once and their contents pass
 * straight through to the output.
 */
package com.lordara.asn1;

import com.lordara.asn1.util.ASN1ByteArrayOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;

/**
 * Builds DER/BER output as a tree so definite lengths can be written after the content is known;
 * an indefinite node with no definite ancestor is written straight through instead.
 */
public class EncBufTree
{
	// Data members
	protected OutputStream output;
	/**
	 * Holds the open ConstructedNodes with the innermost on top; its size is the depth handed out
	 * by addConstructedNode.
	 */
	protected Stack encStack;
	/**
	 * Used when no node is open; it reports itself direct, so top-level bytes go straight to
	 * output.
	 */
	protected NullSink primRoot;
	protected EncodingNode root;
	protected boolean shouldbeFreed;

	// Constructors
	public EncBufTree()
	{
		// The builder creates this buffer itself, so it passes true and finish closes it.
		this(new
			ASN1ByteArrayOutputStream(), true);
	}

	public EncBufTree(OutputStream output)
	{
		// A stream supplied by the caller is not closed by finish.
		this(output, false);
	}

	public EncBufTree(OutputStream output, boolean shouldbeFreed)
	{
		this.output = output;
		encStack = new Stack();
		primRoot = new NullSink();
		root = null;

		this.shouldbeFreed = shouldbeFreed;
	}

	// Methods
	public int addConstructedNode(int tag, boolean indefinite) throws ASN1Exception
	{
		ConstructedNode t = new ConstructedNode(tag, indefinite);
		// A node streams only if it is indefinite and is top-level or under a streamed parent; an
		// indefinite node under a definite parent is buffered like any other node.
		t.direct = indefinite && (encStack.empty() || ((ConstructedNode)encStack.peek()).direct);

		if (encStack.empty()) {
			root = t;
		} else {
			((ConstructedNode)encStack.peek()).children.addElement(t);
		}
		encStack.push(t);

		// A streamed indefinite node is written at once: tag with the constructed bit 0x20, then
		// length byte 0x80. Other nodes write nothing until endOf.
		if (t.direct) {
			int n = tag;
			n |= ASN1Tag.TAG_CONSTRUCTED;
			try {
				output.write(n);
				output.write(0x80);
			} catch (IOException ex) {
				throw new ASN1Exception(ex);
			}
		}
		// The stack size after the push is the depth to pass to endOf for this node.
		return(encStack.size());
	}

	protected int available() throws ASN1Exception
	{
		// Requires output to be an ASN1ByteArrayOutputStream, otherwise the cast throws
		// ClassCastException.
		return ((ASN1ByteArrayOutputStream)output).getValidBytes();
	}

	public void endOf(int depth) throws ASN1Exception
	{
		// A depth that does not match the stack size is ignored and nothing is popped.
		if (encStack.size() == depth) {
			ConstructedNode t, parent;

			t = (ConstructedNode)encStack.pop();
			// The length must be fixed here because the parent later sums its children's
			// encodedLength values.
			t.computeContentLength();

			if (t != root) {
				parent = (ConstructedNode)encStack.peek();
			} else {
				parent = null;
			}

			try {
				// Output is written only at the root or under a streamed parent; under a
				// buffered parent this subtree waits in the tree until the parent is written.
				if (((parent != null) && parent.direct)
				|| (parent == null)) {
					if (t.direct) {
						// The header was written by addConstructedNode, so only the
						// end-of-contents octets are needed.
						output.write(0);
						output.write(0);
					} else {
						t.writeTo(output);
					}
				}
			} catch (IOException ex) {
				throw new ASN1Exception(ex);
			}

			// Clearing root lets the next addConstructedNode start a new top-level tree.
			if (encStack.empty()) root = null;
		}
	}

	public void finish() throws ASN1Exception
	{
		encStack.removeAllElements();
		root = null;

		// Output is closed only when shouldbeFreed was set, and errors from close are ignored.
		if (shouldbeFreed) {
			try {
				output.close();
			} catch (IOException ex) { }
		}
	}

	protected OutputStream getOutputStream()
	{
		return output;
	}

	protected void putOctet(int o) throws ASN1Exception
	{
		EncodingNode temp;

		if (encStack.empty()) {
			temp = primRoot;
		} else {
			temp = (EncodingNode)encStack.peek();
		}

		if (temp.isDirect()) {
			try {
				output.write(o);
			} catch (IOException ex) {
				throw new ASN1Exception(ex);
			}
		} else {
			// The bytes are appended to the trailing primitive child of the open node and wait for
			// endOf.
			temp.writeOctet(o);
		}
	}

	protected void putOctets(byte[] o, int offset, int len) throws ASN1Exception
	{
		EncodingNode temp;

		if (encStack.empty()) {
			temp = primRoot;
		} else {
			temp = (EncodingNode)encStack.peek();
		}

		if (temp.isDirect()) {
			try {
				output.write(o, offset, len);
			} catch (IOException ex) {
				throw new ASN1Exception(ex);
			}
		} else {
			temp.writeOctets(o, offset, len);
		}
	}

	public void reset()
	{
		encStack.removeAllElements();
		root = null;

		// Other stream types keep whatever has already been written to them.
		if (output instanceof ByteArrayOutputStream)
			((ByteArrayOutputStream)output).reset();
	}

	protected OutputStream setOutputStream(OutputStream newone)
	{
		OutputStream old;

		// The previous stream is returned so a caller can put it back later.
		old = this.output;
		this.output = newone;
		return old;
	}

	protected byte[] toByteArray() throws ASN1Exception
	{
		return ((ASN1ByteArrayOutputStream)output).getBuffer();
	}

	// ASN.1 Encoding tree node interface
	interface EncodingNode
	{
		public abstract int writeTo(OutputStream out)
			throws ASN1Exception, IOException;

		public abstract void writeOctet(int o)
			throws ASN1Exception;

		public abstract void writeOctets(byte[] o, int offset, int len)
			throws ASN1Exception;

		public abstract boolean isDirect();
	}

	// Fictitious Node
	final class NullSink implements EncodingNode
	{
		public final int writeTo(OutputStream out)
			throws ASN1Exception, IOException
		{
			return 0;
		}

		public final void writeOctet(int o)
			throws ASN1Exception
		{
		}

		public final void writeOctets(byte[] o, int offset, int len)
			throws ASN1Exception
		{
		}

		public final boolean isDirect()
		{
			return true;
		}
	}

	// Primitive Node
	final class PrimitiveNode implements EncodingNode
	{
		// Data members
		private byte[] buffer;
		int count;

		// Constructors
		protected PrimitiveNode()
		{
			// Starts with 1024 bytes and grows on demand.
			this(1024);
		}

		private PrimitiveNode(int size)
		{
			buffer = new byte[size];
			count = 0;
		}

		// Methods
		public final int writeTo(OutputStream out)
			throws ASN1Exception, IOException
		{
			out.write(buffer, 0, count);

			return count;
		}

		public final void writeOctet(int o)
			throws ASN1Exception
		{
			int newcount = count + 1;

			if (buffer.length < newcount) {
				// The buffer grows to the larger of twice its size or the needed count; a full
				// 1024-byte buffer taking 3000 more bytes grows to 4024.
				byte[] newbuf = new byte[Math.max(buffer.length << 1, newcount)];

				System.arraycopy(buffer, 0, newbuf, 0, count);

				buffer = newbuf;
			}
			buffer[count] = (byte)o;

			count = newcount;
		}

		public final void writeOctets(byte[] o, int offset, int len)
			throws ASN1Exception
		{
			// The sum check below zero catches int overflow of offset plus len.
			if ((offset < 0) || (offset > o.length) || (len < 0)
			|| ((offset+len) > o.length) || ((offset+len) < 0)) {
				throw new ASN1Exception(new IndexOutOfBoundsException());
			} else if (len == 0) {
				return;
			}

			int newcount = count + len;

			if (buffer.length < newcount) {
				byte[] newbuf = new byte[Math.max(buffer.length << 1, newcount)];

				System.arraycopy(buffer, 0, newbuf, 0, count);

				buffer = newbuf;
			}
			System.arraycopy(o, offset, buffer, count, len);

			count = newcount;
		}

		public final boolean isDirect()
		{
			return false;
		}
	}

	// Constructed Node
	final class ConstructedNode implements EncodingNode
	{
		// Data members
		Vector children;
		private int tag;
		boolean indefinite;
		// Streamed straight to the output: indefinite, with only indefinite ancestors.
		boolean direct;
		private int contentLength;
		private boolean lengthComputed;

		// Constructor
		protected ConstructedNode(int t, boolean r)
		{
			children = new Vector();

			indefinite = r;

			// The constructed bit is folded into the tag here, so writeTo writes the tag as
			// stored.
			t |= ASN1Tag.TAG_CONSTRUCTED;
			tag = t;

			contentLength = 0;
			lengthComputed = false;
		}

		// Utilities
		private int encodedLength()
		{
			int n;
			int m;

			if (indefinite) {
				// Indefinite form takes one length byte, 0x80, and n=2 counts the trailing 0x00
				// 0x00.
				m = 1;
				n = 2;
			} else {
				if (contentLength > 127) {
					if (contentLength > 255) {
						if (contentLength > 65535) {
							if (contentLength > 16777215) {
								m = 5;
								n = 0;
							} else {
								m = 4;
								n = 0;
							}
						} else {
							m = 3;
							n = 0;
						}
					} else {
						m = 2;
						n = 0;
					}
				} else {
					n = 0;
					m = 1;
				}
			}
			// One tag byte is counted, matching the single byte that writeTo writes for the tag.
			m++;		// tag byte

			// For contentLength 300, m goes from 3 to 4 and the result is 304: tag, 0x82, two
			// length bytes, then 300 content bytes.
			return (n+m+contentLength);
		}

		// Methods
		public final int writeTo(OutputStream out)
			throws ASN1Exception, IOException
		{
			// Covers nodes written without endOf having computed their length first.
			if (lengthComputed == false) {
				computeContentLength();
			}

			// Initial tag
			out.write(tag);

			// length field
			if (indefinite) {
				out.write(0x80);
			} else if (contentLength == 0) {
				out.write(0);
			} else if (contentLength < 128) {
				out.write(contentLength);
			} else {
				String tmp = Integer.toString(contentLength);
				int blen;
				int boffset;
				// The length is written as its shortest big-endian form: 200 gives {0x00, 0xC8},
				// the leading zero is dropped, and 0x81 0xC8 is written.
				BigInteger b = new BigInteger(tmp);
				byte[] c = b.toByteArray();

				blen = c.length;
				boffset = 0;
				if (c[0] == 0) {
					blen--;
					boffset = 1;
				}

				out.write(0x80|blen);
				out.write(c, boffset, blen);
			}

			EncodingNode w;

			for (Enumeration o = children.elements(); o.hasMoreElements(); ) {
				w = (EncodingNode)o.nextElement();
				w.writeTo(out);
			}
			if (indefinite) {
				out.write(0);
				out.write(0);
			}

			// The value matches the bytes written only while contentLength is the sum computed
			// from the children.
			return encodedLength();
		}

		public final void computeContentLength()
		{
			contentLength = 0;

			// A streamed node keeps length 0 because its bytes were already written to the output.
			if (!direct) {
				for (Enumeration e=children.elements(); e.hasMoreElements(); ) {
					Object temp = e.nextElement();
					if (temp instanceof PrimitiveNode) {
						contentLength += ((PrimitiveNode)temp).count;
					} else {
						// A nested node's full size includes its header, so its own contentLength
						// must already be computed.
						contentLength += ((ConstructedNode)temp).encodedLength();
					}
				}
			}

			lengthComputed = true;
		}

		public final void writeOctet(int o)
			throws ASN1Exception
		{
			EncodingNode last;

			try {
				// An empty children Vector throws NoSuchElementException, which is caught below to
				// create the first primitive child.
				last = (EncodingNode)children.lastElement();
				if (last instanceof ConstructedNode) {
					// A new buffer after a constructed child keeps the bytes in order after that
					// child.
					last = new PrimitiveNode();
					children.addElement(last);
				}
			} catch (NoSuchElementException ex) {
				last = new PrimitiveNode();
				children.addElement(last);
			}

			last.writeOctet(o);
		}

		public final void writeOctets(byte[] o, int offset, int len)
			throws ASN1Exception
		{
			EncodingNode last;

			try {
				// Consecutive writes share the trailing primitive child, so only a preceding
				// constructed child starts a new buffer.
				last = (EncodingNode)children.lastElement();
				if (last instanceof ConstructedNode) {
					last = new PrimitiveNode();
					children.addElement(last);
				}
			} catch (NoSuchElementException ex) {
				last = new PrimitiveNode();
				children.addElement(last);
			}

			last.writeOctets(o, offset, len);
		}

		public final boolean isDirect()
		{
			return direct;
		}
	}

}
