package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.cryptox.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 The <code>GeneralNames</code> class represents an ASN.1
 <code>GeneralNames</code> type defined in RFC2459.

 <pre>
 GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 </pre>
 */
public class GeneralNames implements ASN1Type
{
  /**
   * Holds GeneralName objects in insertion order; add() keeps them free of duplicates, but
   * decode() does not.
   */
  private Vector	names;

  /**
   * Constructs an instance of the <code>GeneralNames</code> object.
   */
  public GeneralNames()
  {
	names = new Vector();
  }

  /**
   * Adds a <code>GeneralName</code> to this object.
   * If this object already has the given name, the name is not added.
   */
  public void add(GeneralName gn)
  {
	// Duplicates are found with GeneralName.equals, so an equal name already present is silently
	// skipped.
	if (!names.contains(gn))
	  names.addElement(gn);
  }

  /**
   * Removes all <code>GeneralName</code>s in this object.
   */
  public void clear()
  {
	names.removeAllElements();
  }

  /**
   * Checks if this object contains the given <code>GeneralName</code>.
   */
  public boolean contains(GeneralName gn)
  {
	return names.contains(gn);
  }

  /**
   * Checks if this object contains the given <code>GeneralNameInterface</code>.
   */
  public boolean contains(GeneralNameInterface gni)
  {
	return names.contains(gni);
  }

  /**
   * Decodes this ASN.1 type using the specified decoder.
   */
  public void decode(ASN1Decoder dec) throws ASN1Exception
  {
	// Decoding replaces the whole content rather than appending to names already held.
	names.removeAllElements();

	// loop while !dec.endOf(GNs)
	int GNs = dec.decodeSequenceOf();
	// Decoded names are appended as read, so duplicates in the input are kept and the order of the
	// input is preserved.
	while (!dec.endOf(GNs))
	{
	  // decode a GeneralName
	  GeneralName gn = new GeneralName();
	  gn.decode(dec);

	  // add the decoded GeneralName into this object
	  names.addElement(gn);
	}

	dec.endOf(GNs);
  }

  /**
   * Returns the <code>GeneralName</code> object at the given index.
   */
  public GeneralName elementAt(int index)
  {
	// An index out of range gives null rather than an exception.
	if ((index >= 0) && (index < names.size()))
	  return (GeneralName)names.elementAt(index);

	return null;
  }

  /**
   * Returns a vector of <code>GeneralName</code>s.
   */
  public Enumeration elements()
  {
	return names.elements();
  }

  /**
   * Encodes this ASN.1 type using the specified encoder.
   */
  public void encode(ASN1Encoder enc) throws ASN1Exception
  {
	// An empty collection writes nothing at all, so no empty SEQUENCE OF is emitted; the caller
	// must handle the field being absent.
	if (names.size() == 0)
	  return;

	// loop for every GeneralName
	int GNs = enc.encodeSequenceOf();
	for (int i=0; i<names.size(); i++)
	  ((GeneralName)names.elementAt(i)).encode(enc);
	enc.endOf(GNs);
  }

  /**
   * Returns the number of <code>GeneralName</code>s in this object.
   */
  public int size()
  {
	return names.size();
  }

  /**
   * Returns a string representation of this object.
   */
  public String toString()
  {
	return toString(0);
  }

  /**
   * Represents this object in printable format with indentations.
   */
  public String toString(int indent)
  {
	// Presizes the buffer at about 40 characters per name; with 3 names that is 120.
	int i		= names.size()*40;
	StringBuffer out	= new StringBuffer(i);

	toString(out, indent);
	return new String(out);
  }

  /**
   * Represents this object in printable format with indentations.
   */
  public void toString(StringBuffer out, int indent)
  {
	toString(out, indent, false);
  }

  /**
   * Represents this object in printable format with indentations.
   */
  public void toString(StringBuffer out, int indent, boolean isHexFormat)
  {
	GeneralName gn;

	for (int i=0; i<names.size(); i++)
	{
	  gn = (GeneralName)names.elementAt(i);

	  // Each name goes on its own indented line, ending with a newline, including the last one.
	  StringUtil.indent(out, indent);
	  out.append(gn.toString(false, isHexFormat));
	  out.append('\n');
	}
  }

}




/*
  지원하지 않는 Member.
  * All member functions are equivalent to the java.utils.Vector class.
  * insertElementAt(Object, int)
  * remove(Object)
  * removeElementAt(int)
  * setElementAt(Object, int)
*/
