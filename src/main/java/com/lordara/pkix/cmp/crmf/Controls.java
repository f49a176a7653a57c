package com.lordara.pkix.cmp.crmf;

/**
 * <pre>
 * Controls ::= SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue
 * </pre>
 * A control of a type already present replaces it.
 */
public class Controls extends AttributeTypeAndValueList
{
    public void add(Control control)
    {
        super.add(control);
    }

    /**
     * Returns the DER encoding of the control value of the given type (OID or name), or null.
     */
    public byte[] getControlValue(String type)
    {
        return getAttributeTypeAndValue(type);
    }
}
