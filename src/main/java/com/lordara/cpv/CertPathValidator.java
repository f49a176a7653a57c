/*
 * Validates a certificate chain against a trust anchor, using the settings in a CertPathContext.
 * validate reverses the chain so that it runs from the anchor side to the end entity.
 * makeInitialEntry looks up the anchor and seeds an entry with the starting policy node,
 * name-constraint subtrees, counters and working key. Each certificate then gets a CertChainEntry
 * that processes the previous entry's state; intermediate entries call prepare and the last one
 * calls wrapUp. The result collects the policy tree root, the final working key and the anchor
 * certificate.
 */
package com.lordara.cpv;

import com.lordara.asn1.useful.Name;
import com.lordara.cpv.exception.InvalidTrustAnchorException;
import com.lordara.cpv.exception.PathValidateException;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.GeneralSubTrees;
import com.lordara.x509.extensions.PolicyInfo;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.HashSet;

public class CertPathValidator  {
	
	private CertPathContext context;
	
	public CertPathValidator(CertPathContext context){
		this.context = context;
	}

	/**
	 * certChain must already be in anchor-first order and non-empty, because the issuer of its
	 * first element is what gets looked up.
	 */
	private CertChainEntry makeInitialEntry(X509Certificate[] certChain)
			throws InvalidTrustAnchorException {
		TrustManager trustManager = context.getTrustManager();
		
		if (trustManager == null){
			throw new InvalidTrustAnchorException(
					"Trust anchor manager does not exist.");
		}
				
		
		X509Certificate taCert = 
			trustManager.findIssuerCert(certChain[0]);
		
		if (taCert == null) {
			throw new InvalidTrustAnchorException(
					"Proper trust anchor does not exist.");
		}
		
		// Index 0 belongs to the anchor; the chain certificates get indices 1 to n in validate.
		CertChainEntry currChainEntry = 
			new CertChainEntry(0, context, taCert);
		
		/*
		 * a) policy
		 */
		PolicyNode vp = new PolicyNode();
		// The starting valid-policy node has no parent, is anyPolicy and non-critical, and has
		// anyPolicy as its only expected policy.
		vp.setParent(null);
		vp.setValidPolicy(CertificatePolicies.anyPolicy);
		vp.setCritical(false);
		vp.addExpectedPolicy(PolicyInfo.anyPolicy);
		// The counters set below start at 0 when the matching initial flag is on, and otherwise at
		// chain length plus one. For a three-certificate chain that is 4, and the max path length
		// is 3.
		currChainEntry.addValidPolicy(vp);
		
		/*
		 * b) permitted subtrees = the widest
		 */  
		currChainEntry.setPermittedSubTrees(GeneralSubTrees.getWidestSubTrees());
		
		/*
		 * c) excluded subtrees = an empty
		 */   
		currChainEntry.setExcludedSubTrees(new GeneralSubTrees()); 
		
		/*
		 * d) explicit policy
		 */
		if (context.isInitialExplicitPolicy())
			currChainEntry.setExplicitPolicy(0);
		else
			currChainEntry.setExplicitPolicy(certChain.length + 1);
		
		/*
		 * e) inhibit
		 */
		if (context.isInitialAnyPolicyInhibit())
			currChainEntry.setInhibitAnyPolicy(0);
		else
			currChainEntry.setInhibitAnyPolicy(certChain.length+1);
		
		/*
		 * f) policy mapping inhibit
		 */
		if (context.isInitialPolicyMappingInhibit())
			currChainEntry.setPolicyMapping(0);
		else
			currChainEntry.setPolicyMapping(certChain.length+1);
		
		/*
		 * g) max path length
		 */
		currChainEntry.setMaxPathLength(certChain.length);
		
		/*
		 * h) working issuer name
		 */
		Name subjectName = new Name(taCert.getSubjectDN().getName());
		
		// The anchor's subject name is handed on as the working issuer name for processing the
		// first chain certificate.
		currChainEntry.setWorkingIssuerName(subjectName);
		
		/*
		 * i) working public key
		 */
		PublicKey wpuk = taCert.getPublicKey();
		
		currChainEntry.setWorkingPublicKey(wpuk);
		// Algorithm and parameters start null; only the key itself comes from the anchor.
		currChainEntry.setWorkingPublicKeyAlgorithm(null);
		currChainEntry.setWorkingPublicKeyParameters(null);
	
		return currChainEntry;
	}

	public CertPathValidateResult validate() throws PathValidateException {
		X509Certificate[] certChain = context.getCertChain();
		// For example, a context chain {EE, CA1, CA2} becomes {CA2, CA1, EE}: CA2's issuer is
		// looked up as the anchor, and EE is processed last.
		X509Certificate[] tmpCertChain = new X509Certificate[certChain.length];
		for (int i=0; i<certChain.length; i++) {
			tmpCertChain[i] = certChain[certChain.length-i-1];
		}
		
		CertChainEntry initEntry = makeInitialEntry(tmpCertChain);
		
		if (Debug.isDebug())  System.out.println(initEntry.toString());
		
		CertChainEntry prevChainEntry = initEntry;
		CertChainEntry currChainEntry = null;
		int i;
		for (i=0; i<tmpCertChain.length; i++) {
			// Each entry's index is its array position plus one, following the anchor's index 0,
			// and the entry works from the state of the previous entry.
			currChainEntry = new CertChainEntry(i+1, context, tmpCertChain[i]);
			
			if (currChainEntry == null) 
				throw new PathValidateException(
						"an error occurred during the certificate path validation.");
			
			currChainEntry.process(prevChainEntry);
			
			// Every certificate except the last is followed by prepare; the last gets wrapUp and
			// ends the loop, which leaves currChainEntry on it.
			if (i != tmpCertChain.length-1) {
				 currChainEntry.prepare();
			}
			else {
				currChainEntry.wrapUp();
				
				if (Debug.isDebug()) System.out.println(currChainEntry.toString());
				
				break;
			}
			
			if (Debug.isDebug()) System.out.println(currChainEntry.toString());
			
			prevChainEntry = currChainEntry;
		}
			
		
		
		CertPathValidateResult  result = new CertPathValidateResult();
		
		if (currChainEntry == null) 
			throw new PathValidateException(
					"an error occurred during the certificate path validation.");
		
		HashSet validPolicySet = currChainEntry.getValidPolicySet(); 
		if (validPolicySet!=null && validPolicySet.size()>0) {
			/*
			 * policy tree root taken from the first valid policy node
			 */
			Object[] validPolicySetArray = validPolicySet.toArray();			
			result.setPolicyTree(((PolicyNode)validPolicySetArray[0]).getRootNode());
		}else {
			result.setPolicyTree(null);
		}
		result.setPublicKey(currChainEntry.getWorkingPublicKey());
		// The anchor certificate comes from the initial entry, not from the chain.
		result.setTrustAnchorCert(initEntry.getCert());
		
		return result;
	}
}
