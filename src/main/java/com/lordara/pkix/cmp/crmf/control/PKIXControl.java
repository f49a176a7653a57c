package com.lordara.pkix.cmp.crmf.control;

import com.lordara.pkix.cmp.crmf.AttributeTypeAndValueContent;

/**
 * The value of a CRMF control (id-regCtrl) with a structure of its own.
 */
public interface PKIXControl extends AttributeTypeAndValueContent
{
}
