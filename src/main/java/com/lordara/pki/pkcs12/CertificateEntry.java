package com.lordara.pki.pkcs12;

import java.security.cert.Certificate;
import java.util.Date;

/**
 * A certificate entry object
 */
public class CertificateEntry extends KeyStoreEntry {
  
  private Certificate certificate;
  
  /**
   * Default CertificateEntry Constructor
   */
  public CertificateEntry() {
    certificate = null;
    // A new entry defaults its creation date to the time of construction.
    date = new Date();
  }
  
  /**
   * Constructor of a CertificateEntry
   */
  public CertificateEntry(Certificate cert, Date d) {
    certificate = cert;
    date = d;
  }
  
  /**
   * Returns a certificate
   * @return the certificate
   */
  public Certificate getCertificate() {
    return certificate;
  }
  
  /**
   * Returns a creation date
   * @return the creationDate
   */
  @Override
  public Date getCreationDate() {
    return date;
  }
  
  /**
   * Sets a certificate
   */
  public void setCertificate(Certificate cert) {
    this.certificate = cert;
  }
  
  /**
   * Sets a creation date
   */
  public void setCreationDate(Date creationDate) {
    this.date = creationDate;
  }
}
