package com.lordara.pkix.cmp.crmf.reginfo;

import com.lordara.pkix.cmp.crmf.AttributeTypeAndValueContent;

/**
 * The value of a CRMF registration info (id-regInfo) with a structure of its own.
 */
public interface PKIXRegInfo extends AttributeTypeAndValueContent
{
}
