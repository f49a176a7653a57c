package com.lordara.pkix.cmp.crmf;

/**
 * <pre>
 * regInfo SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue
 * </pre>
 * A registration info of a type already present replaces it.
 */
public class RegInfos extends AttributeTypeAndValueList
{
    public void add(RegInfo info)
    {
        super.add(info);
    }

    /**
     * Returns the DER encoding of the registration info of the given type (OID or name), or null.
     */
    public byte[] getRegInfoValue(String type)
    {
        return getAttributeTypeAndValue(type);
    }
}
