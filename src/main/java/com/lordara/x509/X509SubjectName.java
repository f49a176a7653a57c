package com.lordara.x509;

import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.SubjectAltName;

/**
 * A certificate seen through its subject: the subject name and the
 * subjectAltName extension, as checked by name constraints.
 */
public interface X509SubjectName
{
    /**
     * Returns the subject distinguished name.
     */
    public Name getSubjectName();

    /**
     * Returns the subjectAltName extension, or null when there is none.
     */
    public SubjectAltName getSubjectAltName();
}
