/*
 * Wraps one CK_ATTRIBUTE with flags telling whether the token reported it as present and whether
 * it is sensitive. Both flags start false.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;

public class PKCS11Attribute {
    protected boolean present;
    protected boolean sensitive;

    protected CK_ATTRIBUTE ckAttribute = new CK_ATTRIBUTE();


    public PKCS11Attribute(long type) {
        ckAttribute.type = type;
        ckAttribute.value = null;
    }

    public CK_ATTRIBUTE getCkAttribute() {
        return ckAttribute;
    }

    public long getType() {
        return ckAttribute.type;
    }

    public boolean isPresent() {
        return present;
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public void setCkAttribute(CK_ATTRIBUTE ckAttribute) {
        // The fields are copied into the attribute object this class already holds, so a reference
        // obtained earlier from getCkAttribute sees the new type and value.
        this.ckAttribute.type = ckAttribute.type;
        this.ckAttribute.value = ckAttribute.value;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    protected void setType(long type) {
        ckAttribute.type = type;
    }
}
