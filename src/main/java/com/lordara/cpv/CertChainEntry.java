/*
 * Validates an X.509 certification path one certificate at a time, following the standard path
 * validation algorithm. Each entry holds one certificate together with the path state:
 * name-constraint subtrees, the explicit-policy, policy-mapping and inhibit-anyPolicy counters,
 * the remaining path length, the policy tree nodes, and the working issuer name and key. process
 * takes the previous entry and copies its state through setFromEntry. It then checks the
 * signature, validity time, revocation status, issuer chaining, name constraints and certificate
 * policies. prepare then updates the state from this certificate's extensions so the next entry
 * can inherit it, and wrapUp finishes the final certificate. Two static members, shared by every
 * entry and thread, remember which self-signed roots have already passed signature verification.
 */
package com.lordara.cpv;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.core.INISAFECore;
import com.lordara.cryptox.util.Hex;
import com.lordara.cpv.exception.CertRevokedException;
import com.lordara.cpv.exception.CertSigVerifyFailException;
import com.lordara.cpv.exception.CertTimeVerifyFailException;
import com.lordara.cpv.exception.ExplicitPolicyRequiredException;
import com.lordara.cpv.exception.InvalidPolicyMappingException;
import com.lordara.cpv.exception.IssuerNotMatchedException;
import com.lordara.cpv.exception.KeyUsageViolateException;
import com.lordara.cpv.exception.MaxPathLengthLimitException;
import com.lordara.cpv.exception.NameConstraintsViolationException;
import com.lordara.cpv.exception.NotCACertificateException;
import com.lordara.cpv.exception.PathValidateException;
import com.lordara.cpv.exception.PublicKeyInfoFailException;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.BasicConstraints;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.GeneralSubTrees;
import com.lordara.x509.extensions.InhibitAnyPolicy;
import com.lordara.x509.extensions.KeyUsage;
import com.lordara.x509.extensions.NameConstraints;
import com.lordara.x509.extensions.PolicyConstraints;
import com.lordara.x509.extensions.PolicyInfo;
import com.lordara.x509.extensions.PolicyMappings;
import com.lordara.x509.extensions.PolicyQualifier;
import com.lordara.x509.extensions.SubjectAltName;

import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Title: CertChainEntry.java
 * </p>
 * <p>
 * Description: 인증경로를 구성하는 각각의 Entry
 * </p>
 */
public class CertChainEntry {

    /**
     * This flag is public and can be changed from outside. A root's signature check is skipped
     * only while it is true and the root's encoding is already in verifiedRootCerts, so setting it
     * back to false makes the next pass re-verify every root.
     */
    public static boolean                     certVerifyFlag        = false;

    /**
     * Holds the DER encodings of self-signed roots whose signatures passed, wrapped in ByteBuffer
     * so that two buffers over equal bytes compare equal. The set is shared by every entry and
     * thread and synchronized for concurrent adds and lookups. Nothing in this class removes
     * entries, so it grows by one per distinct root.
     */
    private static final Set                  verifiedRootCerts     = Collections
            .synchronizedSet(new HashSet());

    /**
     * Position of this entry in the path. process treats a depth equal to
     * context.getCertChain().length as the final certificate when deciding on name-constraint and
     * anyPolicy handling.
     */
    private int                               depth;

    private CertPathContext                   context               = null;

    private X509CertImpl                      cert                  = null;

    private IssuerAndSerialNumber             iasn                  = null;

    /** permitted_subtrees 값을 저장한다. */
    private GeneralSubTrees                   permittedSubTrees     = null;

    /** excluded_subtrees 값을 저장한다. */
    private GeneralSubTrees                   excludedSubTrees      = null;

    /** explicit_policy 값을 저장한다. */
    private int                               explicitPolicy        = 0;

    /** policy_mapping 값을 저장한다. */
    private int                               policyMapping         = 0;

    /** inhibit_any_policy 값을 저장한다. */
    private int                               inhibitAnyPolicy      = 0;

    /** max_path_length 값을 저장한다. */
    private int                               maxPathLength         = 0;

    /** valid_policy_tree 값을 저장한다. */
    private HashSet                           validPolicySet        = null;

    /** working_issuer_name 값을 저장한다. */
    private Name                              workingIssuerName     = null;

    /** working_public_key 값을 저장한다. */
    private PublicKey                         workingPublicKey      = null;

    /** working_public_key_algorithm 값을 저장한다. */
    private AlgorithmID                       workingPublicKeyAlgorithm = null;

    /** working_public_key_parameter 값을 저장한다. */
    private AlgorithmParameters               workingPublicKeyParameters = null;

    /**
     * process sets this only when the previous entry still had valid policy nodes and this
     * certificate's policies extension was looked up. It gates the explicit-policy failure in both
     * process and wrapUp, so it stays false, and that failure cannot occur, for a certificate
     * without the extension.
     */
    private boolean                           haveCertificatePolicy = false;

    /**
     * Converts the given certificate into an X509CertImpl by re-parsing its DER bytes. If encoding
     * or parsing fails, the exception only goes to Debug and cert stays null; a null argument also
     * leaves it null. The IssuerAndSerialNumber is still built from that value, and process later
     * rejects a null cert with PathValidateException.
     */
    public CertChainEntry(int depth, CertPathContext context,
            X509Certificate cert) {

        this.depth = depth;
        this.context = context;
        if (cert != null && cert instanceof X509Certificate) {
            try {
                this.cert = new X509CertImpl(cert.getEncoded());
            } catch (Exception e) {
                Debug.handleException(e);
            }
        } else if (cert != null && cert instanceof X509CertImpl) {
            this.cert = (X509CertImpl) cert;
        }

        this.iasn = new IssuerAndSerialNumber();
        this.iasn.set(this.cert);
    }

    /**
     * Expands an anyPolicy entry from the certificate. Under every ancestor node it adds one child
     * per policy that the ancestor expects; each child takes that policy as its valid and only
     * expected policy and copies the anyPolicy entry's qualifiers. For example, a parent expecting
     * {A, B} gains two children, A and B. The children go into this.validPolicySet, which must
     * already exist; process creates it just before calling.
     */
    private void setupAnyPolicyNode(HashSet ancestorNodes, PolicyInfo policyInfo,
            boolean isCritical) {

        Iterator iter = ancestorNodes.iterator();

        while (iter.hasNext()) {
            PolicyNode parent = (PolicyNode) iter.next();
            Set parentsPolicySet = parent.getExpectedPolicies().keySet();
            Iterator piter = parentsPolicySet.iterator();
            while (piter.hasNext()) {
                ASN1OID p = (ASN1OID) piter.next();
                // A fresh PolicyInfo is built for each child, so qualifiers added here do not
                // alter the certificate's own PolicyInfo.
                PolicyNode child = new PolicyNode();
                PolicyInfo vp = new PolicyInfo(p);

                Enumeration eqs = policyInfo.elementsQualifiers();
                while (eqs.hasMoreElements()) {
                    vp.addQualifier((PolicyQualifier) eqs.nextElement());
                }
                child.setValidPolicy(vp);
                child.setCritical(isCritical);
                child.addExpectedPolicy(p);
                child.setParent(parent);
                parent.addChild(child);
                this.validPolicySet.add(child);

            }
        }

    }

    /**
     * Handles one named policy. A child for it is added only under ancestors whose expected set
     * contains its OID, copying the qualifiers and the given criticality. For example, with policy
     * P and ancestors X expecting {P} and Y expecting {Q}, only X gains a child. If no ancestor
     * expects P, nothing is added and P does not continue at this level.
     */
    private void setupNonAnyPolicyNode(HashSet ancestorNodes,
            PolicyInfo policyInfo, boolean isCritical) {

        Iterator iter = ancestorNodes.iterator();
        while (iter.hasNext()) {
            PolicyNode parent = (PolicyNode) iter.next();
            if (parent.hasExpectedPolicy(policyInfo.getPolicyID())) {
                PolicyNode child = new PolicyNode();
                PolicyInfo vp = new PolicyInfo(policyInfo.getPolicyID());

                Enumeration eqs = policyInfo.elementsQualifiers();
                while (eqs.hasMoreElements()) {
                    vp.addQualifier((PolicyQualifier) eqs.nextElement());
                }

                child.setValidPolicy(vp);
                child.setCritical(isCritical);
                child.addExpectedPolicy(policyInfo.getPolicyID());
                child.setParent(parent);

                parent.addChild(child);
                this.validPolicySet.add(child);

            }
        }

    }

    /**
     * Creates the set lazily on first use, so a caller can seed an entry's policy nodes without
     * setting the set up first.
     */
    protected void addValidPolicy(PolicyNode valid_node) {

        if (validPolicySet == null)
            this.validPolicySet = new HashSet();
        validPolicySet.add(valid_node);
    }

    protected X509Certificate getCert() {

        return cert;
    }

    protected CertPathContext getContext() {

        return context;
    }

    protected int getDepth() {

        return depth;
    }

    protected GeneralSubTrees getExcludedSubTrees() {

        return excludedSubTrees;
    }

    protected int getExplicitPolicy() {

        return explicitPolicy;
    }

    protected int getInhibitAnyPolicy() {

        return inhibitAnyPolicy;
    }

    protected int getMaxPathLength() {

        return maxPathLength;
    }

    protected GeneralSubTrees getPermittedSubTrees() {

        return permittedSubTrees;
    }

    protected int getPolicyMapping() {

        return policyMapping;
    }

    /**
     * Returns the live set, not a copy. process reads the previous entry's set through this method
     * and uses its nodes as parents for the new children.
     */
    protected HashSet getValidPolicySet() {

        return validPolicySet;
    }

    protected Name getWorkingIssuerName() {

        return workingIssuerName;
    }

    protected PublicKey getWorkingPublicKey() {

        return workingPublicKey;
    }

    protected AlgorithmID getWorkingPublicKeyAlgorithm() {

        return workingPublicKeyAlgorithm;
    }

    protected AlgorithmParameters getWorkingPublicKeyParameters() {

        return workingPublicKeyParameters;
    }

    /**
     * Updates the path state from this certificate so the next entry can inherit it through
     * setFromEntry, and rejects the certificate if it cannot act as an issuer. The previous
     * working public key must already be set, because an X.509-format key here is compared with
     * it. The steps run in a fixed order: policy mappings, working issuer name and key, name
     * constraints, counter decrements, policy and anyPolicy constraints, basic constraints with
     * path length, then key usage.
     */
    public void prepare() throws PathValidateException {

        byte[] pmext = null;
        PolicyMappings pm = null;
        PolicyConstraints pc = null;
        InhibitAnyPolicy iap = null;
        BasicConstraints bc = null;
        KeyUsage ku = null;
        NameConstraints nc = null;

        /**
         * 정책사상 (POLICY_MAPPING) 과정
         */
        pmext = cert.getExtensionValue(PolicyMappings.OID);
        // A mappings extension that fails to decode is only printed and then treated as absent, so
        // no mapping is applied.
        if (pmext != null) {
            try {
                pm = new PolicyMappings(pmext);
            } catch (ASN1Exception e) {
                e.printStackTrace();
                pm = null;
            }
        }

        /**
         * 정책사상 Extension 이 존재할 경우 (a) - (b) 과정을 실시한다.
         */
        if (pm != null && validPolicySet != null) {
            // Each mapping pair is applied in turn to the current valid nodes. Mapping is skipped
            // entirely when this entry has no valid policy set.
            Enumeration mappings = pm.elements();
            while (mappings.hasMoreElements()) {

                PolicyMappings.PolicyMapping pmap = (PolicyMappings.PolicyMapping) mappings
                        .nextElement();

                // Both OIDs of the pair are read before the anyPolicy test, which rejects the
                // whole certificate rather than skipping just that pair.
                ASN1OID is_p = pmap.getIssuerPolicy();
                ASN1OID ss_p = pmap.getSubjectPolicy();

                /**
                 * any-policy는 정책사상에 허용되지 않으므로 Exception 처리한다.
                 */
                if (is_p.equals(PolicyInfo.anyPolicy)
                        || ss_p.equals(PolicyInfo.anyPolicy))
                    throw new InvalidPolicyMappingException(
                            "Any-policy is not allowed in policy mappings.");

                // Iterates over a snapshot because the loop both adds nodes to validPolicySet and
                // removes them; iterating the live set would fail with a concurrent-modification
                // error.
                Iterator psi = new HashSet(validPolicySet).iterator();
                while (psi.hasNext()) {
                    PolicyNode dst_node = (PolicyNode) psi.next();
                    /*
                     * policy_mapping inhibiting 되어 있지 않은경우 실제
                     * policy mapping을 하게 된다.
                     */
                    if (policyMapping > 0) {

                        // When mapping is allowed, a node whose valid policy is the issuer-domain
                        // OID now expects the subject-domain OID instead. For example, a node for
                        // A expecting {A} with the mapping A to B ends up expecting {B}.
                        if (dst_node.isPolicy(is_p)) {

                            if (dst_node.getExpectedPolicies().containsKey(
                                    is_p))
                                dst_node.getExpectedPolicies().remove(is_p);
                            dst_node.addExpectedPolicy(ss_p);

                        } else if (dst_node.isPolicy(PolicyInfo.anyPolicy)) {

                            if (dst_node.getExpectedPolicies().containsKey(
                                    is_p))
                                dst_node.getExpectedPolicies().remove(is_p);

                            // For an anyPolicy node, a child is created whose valid policy is the
                            // issuer-domain OID, carrying the anyPolicy node's qualifiers and
                            // criticality. The subject-domain OID is added to the anyPolicy node's
                            // own expected set.
                            PolicyNode new_node = new PolicyNode();
                            PolicyInfo vp = new PolicyInfo(is_p);

                            Enumeration eqs = dst_node.getValidPolicy()
                                    .elementsQualifiers();
                            while (eqs.hasMoreElements()) {
                                vp.addQualifier((PolicyQualifier) eqs
                                        .nextElement());
                            }

                            new_node.setCritical(dst_node.isCritical());
                            new_node.setValidPolicy(vp);
                            dst_node.addExpectedPolicy(ss_p);

                            new_node.setParent(dst_node);
                            dst_node.addChild(new_node);
                            validPolicySet.add(new_node);

                        }
                    } else {
                        // policy_mapping - inhibit case
                        if (dst_node.isPolicy(is_p)) {
                            // When mapping is inhibited (counter already 0), every node whose
                            // valid policy is the issuer-domain OID is removed from this entry's
                            // set, so that policy cannot continue down the path.
                            validPolicySet.remove(dst_node);
                        }
                    }
                }
            }
        }

        /**
         * (c) : 다음 cert 의 issuer와 비교하기 위해 현재 cert 의 subject를
         * workingIssuerName으로 저장한다.
         */
        workingIssuerName =
                new Name(this.cert.getSubjectDN().getName());

        /**
         * (d) : public key getting
         */
        if (this.cert.getPublicKey().getFormat().equals("X.509")) {
            // Re-parses the key's SubjectPublicKeyInfo. If it has the same algorithm as the
            // previous working key but no parameters, the previous key's parameters are copied in
            // before the key is rebuilt, so keys that rely on inherited domain parameters can
            // still verify the next signature.
            try {
                PublicKeyInfo pki = new PublicKeyInfo(cert.getPublicKey()
                        .getEncoded());
                if (workingPublicKey.getAlgorithm().equals(pki.getAlgorithm())
                        && pki.getAlgParameter() == null) {
                    PublicKeyInfo p = new PublicKeyInfo(workingPublicKey
                            .getEncoded());
                    pki.setAlgParameter(p.getAlgParameter());
                }
                this.workingPublicKey = pki.getPublicKey();
            } catch (Exception e) {
                // Any failure in this block is reported as PublicKeyInfoFailException, including a
                // previous working key that was never set.
                throw new PublicKeyInfoFailException(
                        "PublicKey(X.509 format) key fails. : "
                                + e.getMessage());
            }

        } else {
            // Keys in any other encoding format are used as they are, without parameter
            // inheritance.
            this.workingPublicKey = this.cert.getPublicKey();
        }

        /**
         * Name Constraints 과정으로 이름관련 제약사항을 만족하는지 확인한다.
         */
        byte[] ncext = cert.getExtensionValue(NameConstraints.OID);

        // An undecodable name-constraints extension is logged and treated as absent, so the
        // inherited subtrees pass through unchanged.
        if (ncext != null) {
            try {
                nc = new NameConstraints(ncext);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
                nc = null;
            }
        } else {
            nc = null;
        }

        /**
         * (g)과정은 Name constraints 가 존재하는 경우에만 실행된다.
         */
        if (nc != null) {
            GeneralSubTrees newpermit = nc.getPermittedSubTrees();
            GeneralSubTrees newexclude = nc.getExcludedSubTrees();

            // Permitted subtrees narrow by intersection with the inherited ones, which must be
            // non-null here. An empty permitted list in the extension leaves the inherited
            // subtrees as they are.
            if (newpermit.size() > 0) {
                this.permittedSubTrees = this.permittedSubTrees
                        .intersect(newpermit);
            }

            // Union with the inherited excluded subtrees is requested only when this certificate
            // lists at least one excluded subtree.
            if (newexclude.size() > 0) {
                this.excludedSubTrees.union(newexclude);
            }
        }

        // Each certificate that is not self-signed lowers the counters by one, and they stop at 0.
        // For example, explicitPolicy 3 becomes 2, while 0 stays 0. A self-signed certificate
        // consumes none of them.
        if (!cert.isSelfSigned()) {
            // (j), (k), (l)

            if (explicitPolicy > 0)
                explicitPolicy--;
            if (policyMapping > 0)
                policyMapping--;

            if (inhibitAnyPolicy > 0)
                inhibitAnyPolicy--;

        }

        /**
         * (j)
         */
        byte[] pc_val = cert.getExtensionValue(PolicyConstraints.OID);
        if (pc_val != null) {
            try {
                pc = new PolicyConstraints(pc_val);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
                pc = null;
            }
        } else {
            pc = null;
        }

        if (pc != null) {
            int cre = pc.getRequireExplicitPolicy();
            int cpm = pc.getInhibitPolicyMapping();

            // A policy-constraints value can only lower a counter, never raise it, and negative
            // values are ignored. For example, explicitPolicy 5 with requireExplicitPolicy 2
            // becomes 2, but with 7 it stays 5.
            if ((cre >= 0) && (cre < explicitPolicy))
                explicitPolicy = cre;

            if ((cpm >= 0) && (cpm < policyMapping))
                policyMapping = cpm;
        }
        /**
         * (k)
         */
        byte[] iap_val = cert.getExtensionValue(InhibitAnyPolicy.OID);
        if (iap_val != null) {
            try {
                iap = new InhibitAnyPolicy(iap_val);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
                iap = null;
            }
        } else {
            iap = null;
        }

        if (iap != null) {
            int skip = iap.getSkipCerts();

            // skipCerts caps inhibitAnyPolicy the same way. For example, inhibitAnyPolicy 4 with
            // skipCerts 1 becomes 1, so the next entry's process still expands anyPolicy, but
            // after that entry's own decrement the one after it does not.
            if ((skip >= 0) && (skip < inhibitAnyPolicy))
                inhibitAnyPolicy = skip;
        }

        /**
         * (l) 과정이다.
         */
        byte[] bc_val = cert.getExtensionValue(BasicConstraints.OID);

        if (bc_val != null) {
            try {
                bc = new BasicConstraints(bc_val);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
                bc = null;
            }
        } else {
            bc = null;
        }

        // Every certificate passed to prepare must carry a decodable basicConstraints extension
        // with the CA flag set; an undecodable extension counts as missing. An end certificate
        // without the CA flag therefore fails here.
        if (bc == null) {
            throw new NotCACertificateException("Certificate is not a CA "
                    + "certificate : Basic Constraints extension not exist.");
        }

        if (!bc.isCA()) {
            throw new NotCACertificateException("Certificate is not a CA "
                    + "certificate : Not a CA certificate.");

        }

        // Each non-self-signed CA uses up one step of the remaining path length. With
        // maxPathLength 1, the first such CA brings it to 0 and the next one fails with
        // MaxPathLengthLimitException.
        if (!cert.isSelfSigned()) {
            if (maxPathLength <= 0) {
                throw new MaxPathLengthLimitException("Max path length is "
                        + "exceeded.");

            } else {
                maxPathLength--;
            }
        }

        if (bc != null) {
            // The certificate's own path length constraint then lowers the limit when it is
            // smaller. For example, a remaining length of 4 and a pathLen of 1 gives 1.
            if ((bc.getPathLen() < maxPathLength)) {
                maxPathLength = bc.getPathLen();
            }
        }

        byte[] kue = cert.getExtensionValue(KeyUsage.OID);

        // A missing or undecodable keyUsage extension leaves ku null, and the check below is then
        // skipped. Only a present, decodable extension that lacks the keyCertSign bit is rejected.
        if (kue != null) {
            try {
                ku = new KeyUsage(kue);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
            }
        }

        // 1024 : keyCertSign bit
        if ((ku != null) && !ku.isProperUsage(1024)) {
            throw new KeyUsageViolateException("Key usage is not correct "
                    + ": Key usage does not include keyCertSign bit.");
        }

    }

    /**
     * Checks this certificate against state inherited from prev_entry, which must be non-null. The
     * checks run in this order: signature, validity time, revocation status, issuer chaining, name
     * constraints and certificate policies, and the first failure throws a PathValidateException
     * subtype. It rebuilds validPolicySet as children of the previous entry's nodes. It does not
     * change the counters, leaving that to prepare or wrapUp afterwards.
     */
    public void process(CertChainEntry prev_entry) throws PathValidateException {

        CertificatePolicies cp = null;

        // 이전 entry의 상태 값을 현재 entry로 가져온다.
        setFromEntry(prev_entry);

        /**
         * (a) : 현재 cert 의 signature 값을 이전 entry의 working public key로 검증한다.
         */
        if (cert == null) {
            throw new PathValidateException("Cert is null");
        }
        try {
            INISAFECore.CoreLogger(INISAFECore.DEBUG
                    , "현재 검증 하는 인증서 dn: " + cert.getSubjectDN().toString());

            // The context value "1" sends verification through the JCA provider named in the
            // verify call, applied to the raw TBS bytes. Any other value uses the certificate's
            // own verify method.
            if(context.getHSMSelecte().equals("1")){
                // nCipher HSM 사용시
                INISAFECore.CoreLogger(INISAFECore.DEBUG, "인증서 검증 시 HSM(nCipher)을 사용합니다.");

                if(cert.isSelfSigned() && context.isVerifyCertSign()) {
                    // Roots are keyed by their full DER encoding, so a different certificate with
                    // the same name and key is verified separately.
                    ByteBuffer rootKey = ByteBuffer.wrap(cert.getEncoded());
                    // A root whose signature already passed in any earlier call is not checked
                    // again. The first check verifies the root against its own public key.
                    if (!certVerifyFlag || !verifiedRootCerts.contains(rootKey)) {
                        // 해당 최상위 인증서의 최초 검증시에만 실행된다.
                        INISAFECore.CoreLogger(INISAFECore.DEBUG
                                , "최상위 인증서 서명 검증을 수행합니다.");

                        // The boolean verify method reports failure instead of throwing, so after
                        // logging, a false result is turned into PathValidateException here.
                        if (!verify(cert.getTBSCertificate(), this.cert.getSignature(),
                                this.cert.getSigAlgName(), cert.getPublicKey(),
                                "nCipherKM")) {
                            INISAFECore.CoreLogger(INISAFECore.ERROR
                                    , "최상위 인증서 서명 검증 중 오류가 발생했습니다.");

                            throw new PathValidateException("an error occurred during the root certificate signature validation .");
                        }
                        verifiedRootCerts.add(rootKey);
                        certVerifyFlag = true;
                    }
                } else {
                    // 자체서명이 아닌 하위 인증서 검증(nCipher)
                    if (context.isVerifyCertSign()){
                        // A certificate that is not self-signed is verified with the previous
                        // entry's working public key, which that entry's prepare took from its own
                        // certificate.
                        if(!verify(cert.getTBSCertificate(), this.cert.getSignature(),
                                this.cert.getSigAlgName(), prev_entry.getWorkingPublicKey(), "nCipherKM")) {

                            INISAFECore.CoreLogger(INISAFECore.ERROR
                                    , "인증서 서명 검증 중 오류가 발생했습니다. Certificate SubjectDN=["
                                        + cert.getSubjectDN().toString() + "]");

                                throw new PathValidateException("an error occurred during the " +
                                        "certificate signature validation. Certificate SubjectDN=["
                                        + cert.getSubjectDN().toString() + "]");
                        }
                    }
                }
            } else {
                // 기본 서명 검증 사용시
                if (cert.isSelfSigned() && context.isVerifyCertSign()) {
                    ByteBuffer rootKey = ByteBuffer.wrap(cert.getEncoded());
                    if (!certVerifyFlag || !verifiedRootCerts.contains(rootKey)) {
                        // 해당 최상위 인증서의 최초 검증시에만 실행된다.
                        INISAFECore.CoreLogger(INISAFECore.DEBUG
                                , "최상위 인증서 서명 검증을 수행합니다.");
                        // Certificate.verify throws on a bad signature, and the catch blocks below
                        // wrap that in CertSigVerifyFailException. The root is recorded only after
                        // it passes.
                        cert.verify(cert.getPublicKey());
                        verifiedRootCerts.add(rootKey);
                        certVerifyFlag = true;
                    }
                } else {
                    // When signature checking is disabled in the context, neither roots nor other
                    // certificates are verified, and the issuer-name check further down is skipped
                    // as well.
                    if (context.isVerifyCertSign())
                        cert.verify(prev_entry.getWorkingPublicKey());
                }
            }
        } catch (InvalidKeyException e) {
            Debug.handleException(e);
            // Each checked failure from signature verification is logged and rethrown as
            // CertSigVerifyFailException with the original cause.
            throw new CertSigVerifyFailException(e);
        } catch (CertificateException e) {
            Debug.handleException(e);
            throw new CertSigVerifyFailException(e);
        } catch (NoSuchAlgorithmException e) {
            Debug.handleException(e);
            throw new CertSigVerifyFailException(e);
        } catch (NoSuchProviderException e) {
            Debug.handleException(e);
            throw new CertSigVerifyFailException(e);
        } catch (SignatureException e) {
            Debug.handleException(e);
            throw new CertSigVerifyFailException(e);
        }
        /**
         * (b) : 현재 엔트리의 유효기간검증
         */
        Date currentTime = null;
        if (INISAFECore.NTPEnable()) {
            // With NTP enabled, the stored offset between NTP and system time is added to the
            // system clock. For example, an offset of 5000 ms checks the certificate as of five
            // seconds ahead of the local clock.
            long timediff = INISAFECore.getNTPnSysTimeDiff();
            currentTime = new Date(System.currentTimeMillis() + timediff);
        } else {
            // NTP를 이용하지 않을 경우 context의 시간을 이용
            currentTime = context.getCurrentTime();
        }
        Date notBefore = cert.getNotBefore();
        Date notAfter = cert.getNotAfter();

        // Both bounds are strict, so a time exactly equal to notBefore or notAfter is still
        // accepted.
        if (currentTime.before(notBefore))
            throw new CertTimeVerifyFailException(
                    "Certificate is not valid yet.");

        // Before an expired certificate fails, the certificate, the evaluation time and notAfter
        // are logged at debug level.
        if (currentTime.after(notAfter)) {
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "========================================");
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "cert: "+cert);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "currentTime: "+currentTime);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "notAfter: "+notAfter);
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "========================================");
            throw new CertTimeVerifyFailException("Certificate is expired.");
        }

        /**
         * (c) : 현재 cert 의 폐지여부 결과를 검증한다.
         */
        if (context.isCheckCertStatus()) {

            // The status checker from the context is pointed at this certificate before its status
            // is requested.
            CertStatusManager csm = context.getCertStatusChecker();
            csm.setCertificate(cert);

            try {
                // A false result raises CertRevokedException inside the try. The generic catch
                // below recognizes it and rethrows it, rather than treating it as an undetermined
                // status.
                if (csm.isValid() == false)
                    throw new CertRevokedException("Certificate is revoked.");
            } catch (UndeterminedCertStatusException e) {
                Debug.handleException(e);
                // An undetermined status fails the path unless the context allows such results to
                // be ignored. In that case validation continues as if the certificate were good.
                if (!context.isIgnoreUndeterminedCertStatus())
                    throw e;
            } catch (Exception e) {
                Debug.handleException(e);
                if (e instanceof CertRevokedException) {
                    throw (PathValidateException) e;
                } else {
                    // Any other failure while checking status is wrapped as undetermined and
                    // follows the same ignore setting.
                    if (!context.isIgnoreUndeterminedCertStatus())
                        throw new UndeterminedCertStatusException(e);
                }
            }
        }

        /**
         * (d) : 이전 entry 의 subject 와 현재 entry 의 issuer가 일치하는가를 검증한다.
         */
        if (context.isVerifyCertSign()
                && !workingIssuerName.equals(this.cert.getIssuerDN())) {
            // workingIssuerName came from the previous entry through setFromEntry, so this
            // compares the previous certificate's subject with this certificate's issuer.
            throw new IssuerNotMatchedException("Issuer not matched.");
        }

        /**
         * Name Constraints 과정과 관련해서 subject나 subject alternative name
         * 관련 name이 permitted_subtrees 와 excluded_subtrees 의 제약사항을
         * 만족하는가를 검증한다.
         */
        // 자체서명 인증서가 아니거나 인증경로의 마지막 인증서인 경우에
        // NameConstraints validation을 실행한다.
        if (!cert.isSelfSigned() || (depth == context.getCertChain().length)) {

            // One flag is for the subject DN and one for the subject alternative names. Both must
            // end true, or NameConstraintsViolationException is thrown.
            boolean permitted = false; // subject_permitted flag
            boolean permitted2 = false; // subject_alt_permitted flag

            Name subject = new Name(this.cert.getSubjectDN().getName());
            SubjectAltName san = null;
            GeneralName gName = null;

            byte[] san_val = cert.getExtensionValue(SubjectAltName.OID);
            if (san_val != null) {
                try {
                    // An undecodable alternative-name extension is logged and left null, which
                    // then counts as having no alternative names.
                    san = new SubjectAltName(san_val);
                } catch (ASN1Exception e) {
                    Debug.handleException(e);
                }
            } else {
                san = null;
            }

            // The inherited permitted subtrees must exist. An empty list is allowed here, but it
            // then rejects every certificate with a non-empty subject DN, because the loop below
            // never sets the flag.
            if (permittedSubTrees == null) {
                throw new PathValidateException("permittedSubTrees is null");
            }

            // An empty subject DN passes the permitted check outright.
            if (subject.isNullDN()) {
                permitted = true;
            } else {

                // The subject is compared with every permitted entry, and a result of 0 or 1 marks
                // it permitted. A result other than -1, 0 or 1 from an entry of a different name
                // type clears the flag and ends the scan, even after an earlier match. The same
                // kind of result from an entry of the same type leaves the flag as it was.
                for (int i = 0; i < permittedSubTrees.size(); i++) {
                    GeneralName pGeneralName = permittedSubTrees.getName(i);
                    int value = subject.constrains(pGeneralName
                            .getGeneralNameInterface());

                    // 0, 1 : permitted subtree에 포함됨, -1 : 비교하지 않음
                    if (value == 0 || value == 1) {

                        permitted = true;
                    }
                    else if (value != -1) {
                        if (pGeneralName.getType() != subject.getType()) {
                            permitted = false;
                            break;
                        }
                    }
                }
            }

            // When the extension is present, alternative names are checked one by one. The scan
            // stops at the first name that fails; a name that passes does not end it.
            if (san != null) {

                Enumeration enumeration = san.elements();

                while (enumeration.hasMoreElements()) {
                    gName = (GeneralName) enumeration.nextElement();
                    // The flag is reset for each name, so the outcome is that of the failing name
                    // or, if none fails, the last one. An extension that yields no names leaves
                    // the flag false and is rejected.
                    permitted2 = false;

                    // NULL Name은 특정 GeneralName type을 가지고 있지 않으므로
                    // 허용된 것으로 본다.
                    if (gName.isNullName()) {
                        permitted2 = true;
                    }
                    // otherName [0], x400Address [3], ediPartyName [5],
                    // registeredID [8] 은 permitted subtree 검증을 하지 않는다.
                    else if (gName.getType() == 8
                            || gName.getType() == 3
                            || gName.getType() == 5
                            || gName.getType() == 0) {
                        permitted2 = true;
                    }

                    else {
                        // The same rule as for the subject applies. A 0 or 1 result from any
                        // permitted entry admits the name, and another non -1 result from an entry
                        // of a different type stops the search with the name rejected.
                        for (int i = 0; i < permittedSubTrees.size(); i++) {
                            GeneralName pGeneralName = permittedSubTrees
                                    .getName(i);

                            int value = gName.getGeneralNameInterface()
                                    .constrains(pGeneralName
                                            .getGeneralNameInterface());

                            if ((value == 0 || value == 1)) {
                                permitted2 = true;

                            }
                            // type이 다른 경우에만 조기종료 한다.
                            else if (value != -1) {
                                if (pGeneralName.getType() != gName.getType()) {
                                    permitted2 = false;
                                    break;
                                }
                            }
                        }
                        if (permitted2 == false) {
                            break;
                        }
                    }
                }
            } else {
                // Without an alternative-name extension, only the subject DN decides.
                permitted2 = true;
            }

            if (!permitted) {
                throw new NameConstraintsViolationException("Subject Name "
                        + "violates name constraints. (Not exist in "
                        + "permitted names.)");
            }
            if (!permitted2) {
                throw new NameConstraintsViolationException("Subject "
                        + "Alternative Name violates name constraints. "
                        + "(Not exist in permitted names.)");
            }

            // Excluded_Subtrees
            if (excludedSubTrees == null) {
                throw new PathValidateException("excludedSubTrees is null");
            }
            // Excluded subtrees are checked against the subject DN and against every alternative
            // name, including the name types skipped in the permitted check. A result of 0 or 1
            // from any pair rejects the certificate.
            for (int i = 0; i < excludedSubTrees.size(); i++) {

                GeneralName eGeneralName = excludedSubTrees.getName(i);

                int value = subject.constrains(eGeneralName
                        .getGeneralNameInterface());

                if (value == 0 || value == 1) {
                    throw new NameConstraintsViolationException("Subject Name "
                            + "violates name constraints. (Exist in excluded "
                            + "names.)");
                }

                if (san != null) {
                    Enumeration enumeration = san.elements();
                    while (enumeration.hasMoreElements()) {
                        GeneralName temp = (GeneralName) enumeration
                                .nextElement();
                        value = temp.getGeneralNameInterface().constrains(
                                eGeneralName.getGeneralNameInterface());

                        if (value == 0 || value == 1) {
                            throw new NameConstraintsViolationException(
                                    "Subject Alternative Name violates name "
                                            + "constraints. (Exist in excluded "
                                            + "names.)");
                        }
                    }
                }
            }
        }
        // Name constraints

        /**
         * (e) (f) (g) (h) (i) 과정을 수행한다. (e) : valid_policy_tree 가 존재하면,
         * (f) : policy qualifier
         */
        validPolicySet = new HashSet();
        // This entry's policy set starts empty and is filled only with children of the previous
        // entry's nodes. When the previous entry had no set, this entry's set becomes null too.
        HashSet prev_cert_valid_policy_set = prev_entry.getValidPolicySet();
        
        if (prev_cert_valid_policy_set != null) {
            byte[] cpext = cert.getExtensionValue(CertificatePolicies.OID);
            try {
                if (cpext != null) {
                    cp = new CertificatePolicies(cpext);
                    // On a decoding error, cp stays null and haveCertificatePolicy keeps its
                    // earlier value, so the policy set is cleared below.
                    haveCertificatePolicy = true;
                } else {
                    cp = null;
                    haveCertificatePolicy = false;
                }
            } catch (ASN1Exception e) {
                Debug.handleException(e);
            }

            if (cp == null) {
                // (g) : entry = null
                validPolicySet = null;
            } else {

                // Each policy in the extension adds its nodes to the same set, and the extension's
                // criticality is copied onto every node created.
                Enumeration enumeration = cp.elements();
                while (enumeration.hasMoreElements()) {
                    PolicyInfo policyInfo = ((PolicyInfo) enumeration
                            .nextElement());

                    if (!policyInfo.isAnyPolicy()) {
                        setupNonAnyPolicyNode(prev_cert_valid_policy_set,
                                policyInfo, cp.isCritical());
                    } else {

                        // anyPolicy from the certificate is expanded only while the inherited
                        // inhibitAnyPolicy counter is above 0, or for a self-signed certificate
                        // that is not the last in the chain. Otherwise it adds no nodes.
                        if ((prev_entry.getInhibitAnyPolicy() > 0)
                                || (depth < context.getCertChain().length && cert
                                        .isSelfSigned())) {
                            setupAnyPolicyNode(prev_cert_valid_policy_set,
                                    policyInfo, cp.isCritical());
                        }
                    }
                }
            }
        } else {
            // (g)
            // else , entry = null
            validPolicySet = null;
        }

        /**
         * (h) 현재 entry의 valid policy node수가 1개 이상일 경우 유지한다.
         */
        if (validPolicySet != null) {
            // A set that ended up with no nodes becomes null, so later code and the next entry see
            // the absence of valid policies in a single form.
            if (validPolicySet.size() <= 0) {
                validPolicySet = null;
            }
        }

        /**
         * (i) : explicit_policy 가 0 이하인데 valid policy set 이 없으면 오류
         */
        if (haveCertificatePolicy && (explicitPolicy <= 0)) {
            // Once the counter is exhausted, for example after a CA set requireExplicitPolicy to
            // 0, a certificate whose listed policies matched no expected policy of the previous
            // level is rejected here.
            if (validPolicySet == null) {
                throw new ExplicitPolicyRequiredException(
                        "explicit_policy is required, "
                                + "but valid policy set is null.");
            }
        }

    }

    protected void setCert(X509Certificate cert) {

        if (cert instanceof X509Certificate) {
            try {
                // Performs the same conversion as the constructor, but a failure is swallowed
                // silently and the previous cert is kept.
                this.cert = new X509CertImpl(cert.getEncoded());
            } catch (Exception e) {
            }
        } else if (cert instanceof X509CertImpl) {
            this.cert = (X509CertImpl) cert;
        }
    }

    protected void setContext(CertPathContext context) {

        this.context = context;
    }

    protected void setDepth(int depth) {

        this.depth = depth;
    }

    protected void setExcludedSubTrees(GeneralSubTrees excludedSubTrees) {

        this.excludedSubTrees = excludedSubTrees;
    }

    protected void setExplicitPolicy(int explicitPolicy) {

        this.explicitPolicy = explicitPolicy;
    }

    /**
     * Copies the ten state values from the given entry; the policy node set, certificate, depth
     * and context are not copied. Object values such as the subtree lists, names and keys are
     * shared by reference, so anything that changes one of them in place also changes it for the
     * earlier entry.
     */
    public void setFromEntry(CertChainEntry entry) {
        setPermittedSubTrees(entry.getPermittedSubTrees());
        setExcludedSubTrees(entry.getExcludedSubTrees());
        setExplicitPolicy(entry.getExplicitPolicy());
        setPolicyMapping(entry.getPolicyMapping());
        setInhibitAnyPolicy(entry.getInhibitAnyPolicy());
        setMaxPathLength(entry.getMaxPathLength());
        setWorkingIssuerName(entry.getWorkingIssuerName());
        setWorkingPublicKey(entry.getWorkingPublicKey());
        setWorkingPublicKeyAlgorithm(entry.getWorkingPublicKeyAlgorithm());
        setWorkingPublicKeyParameters(entry.getWorkingPublicKeyParameters());

    }

    protected void setInhibitAnyPolicy(int inhibitAnyPolicy) {

        this.inhibitAnyPolicy = inhibitAnyPolicy;
    }

    protected void setMaxPathLength(int maxPathLength) {

        this.maxPathLength = maxPathLength;
    }

    protected void setPermittedSubTrees(GeneralSubTrees permittedSubTrees) {

        this.permittedSubTrees = permittedSubTrees;
    }

    protected void setPolicyMapping(int policyMapping) {

        this.policyMapping = policyMapping;
    }

    protected void setValidPolicySet(HashSet valid_policy_set) {

        this.validPolicySet = valid_policy_set;
    }

    protected void setWorkingIssuerName(Name workingIssuerName) {

        this.workingIssuerName = workingIssuerName;
    }

    protected void setWorkingPublicKey(PublicKey workingPublicKey) {

        this.workingPublicKey = workingPublicKey;
    }

    protected void setWorkingPublicKeyAlgorithm(
            AlgorithmID workingPublicKeyAlgorithm) {

        this.workingPublicKeyAlgorithm = workingPublicKeyAlgorithm;
    }

    protected void setWorkingPublicKeyParameters(
            AlgorithmParameters workingPublicKeyParameters) {

        this.workingPublicKeyParameters = workingPublicKeyParameters;
    }

    /**
     * Builds a multi-line debug dump of the path state followed by the certificate. A null member
     * prints only its label, and the working key appears as a hex dump of its encoding.
     */
    @Override
    public String toString() {

        StringBuffer sbuf = new StringBuffer();

        sbuf.append("PermittedSubtrees : \n");
        if (permittedSubTrees != null) {
            permittedSubTrees.toString(sbuf, 1);
        }
        sbuf.append("ExcludedSubtrees : \n");
        if (excludedSubTrees != null) {
            excludedSubTrees.toString(sbuf, 1);
        }
        sbuf.append("Explicit Policy : ");
        sbuf.append(explicitPolicy);
        sbuf.append("\n");

        sbuf.append("Policy Mapping : ");
        sbuf.append(policyMapping);
        sbuf.append("\n");

        sbuf.append("Inhibit Any-Policy : ");
        sbuf.append(inhibitAnyPolicy);
        sbuf.append("\n");

        sbuf.append("Max Path Length : ");
        sbuf.append(maxPathLength);
        sbuf.append("\n");

        sbuf.append("Valid Policy Nodes : \n");

        if (validPolicySet != null) {
            Iterator iter = validPolicySet.iterator();
            while (iter.hasNext()) {
                PolicyNode pnode = (PolicyNode) iter.next();
                sbuf.append(pnode.toString(1));
                sbuf.append("\n");
            }
        }
        sbuf.append("Working Issuer Name : ");
        if (workingIssuerName != null) {
            sbuf.append(workingIssuerName.toString(true));
        }
        sbuf.append("\n");

        sbuf.append("Working PublicKey : \n");
        if (workingPublicKey != null) {
            sbuf.append(Hex.prettyDump(workingPublicKey.getEncoded()));
        }
        sbuf.append("\n");

        sbuf.append("Working PublicKey Algorithm : \n");
        if (workingPublicKeyAlgorithm != null) {
            sbuf.append(workingPublicKeyAlgorithm.toString());
        }
        sbuf.append("\n");

        sbuf.append("Working PublicKey Parameters : \n");
        if (workingPublicKeyParameters != null) {
            sbuf.append(workingPublicKeyParameters.toString());
        }
        sbuf.append("\n");

        sbuf.append("Current Certificate : \n");
        if (cert != null) {
            sbuf.append(cert.toString());
        }

        return sbuf.toString();

    }

    /**
     * message 로 부터 얻은 signature 값을 검증한다.
     * 
     * @param msg 인증서 Bytes 정보
     * @param msgSignature 서명값
     * @param alg 서명 알고리즘
     * @param key 검증에 사용할 공개키
     * @param providerName 서명 검증에 사용할 Provider 이름
     *
     * @return 검증이 성공이면 true, 실패하거나 오류가 발생하면 false
     */
    public boolean verify(byte[] msg, byte[] msgSignature, String alg,
                          PublicKey key, String providerName) {

        boolean isVerified = false;

        // Runs a JCA Signature from the named provider over the given bytes. Only the four checked
        // exceptions caught below become a false result; unchecked exceptions still propagate.
        try {
            // select signature algorithm
            Signature rawSignature = Signature.getInstance(alg, providerName);

            rawSignature.initVerify(key);

            rawSignature.update(msg);
            isVerified = rawSignature.verify(msgSignature);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        // Stays false unless Signature.verify returned true.
        return isVerified;
    }

    /**
     * Finishes the final certificate after process. It applies the last explicit-policy decrement
     * and requireExplicitPolicy, settles the working key, prunes the policy nodes against the
     * context's user-initial policy set, and repeats the explicit-policy check on the result.
     * Unlike prepare, it imposes no CA, path-length or key-usage requirement.
     */
    public void wrapUp() throws PathValidateException {

        PolicyConstraints pc = null;

        /**
         * (a) 자체서명 인증서가 아니고 explicit_policy 가 0 보다 크면 1 감소한다.
         */
        if (!cert.isSelfSigned() && explicitPolicy > 0) {
            explicitPolicy--;
        }

        /** (b) */
        byte[] pc_val = cert.getExtensionValue(PolicyConstraints.OID);
        if (pc_val != null) {
            try {
                pc = new PolicyConstraints(pc_val);
            } catch (ASN1Exception e) {
                Debug.handleException(e);
                pc = null;
            }
        } else {
            pc = null;
        }

        if (pc != null) {
            int cre = pc.getRequireExplicitPolicy();

            // Only a requireExplicitPolicy of exactly 0 matters at this point. For example,
            // explicitPolicy 2 with requireExplicitPolicy 0 becomes 0, while a value of 1 leaves 2
            // unchanged.
            if (cre == 0) {
                explicitPolicy = cre;
            }
        }

        /** (c) */
        if (cert.getPublicKey().getFormat().equals("X.509")) {
            try {
                PublicKeyInfo pki = new PublicKeyInfo(cert.getPublicKey()
                        .getEncoded());
                // Uses the same parameter inheritance as prepare. An exception here, including a
                // previous working key that was never set, becomes PublicKeyInfoFailException.
                if (workingPublicKey.getAlgorithm().equals(pki.getAlgorithm())
                        && pki.getAlgParameter() == null) {
                    PublicKeyInfo p = new PublicKeyInfo(workingPublicKey
                            .getEncoded());
                    pki.setAlgParameter(p.getAlgParameter());
                    workingPublicKey = pki.getPublicKey();
                }
            } catch (Exception e) {
                throw new PublicKeyInfoFailException(
                        "PublicKey(X.509 format) key fails. : "
                                + e.getMessage());
            }

        } else {
            // A key in a non-X.509 encoding becomes the working key directly.
            workingPublicKey = cert.getPublicKey();
        }

        /*
         * RFC 3280 6.1.5. Wrap-Up Procedure
         * 
         * (g) If a valid policy tree does not resolved to have at least one
         * node n_q at depth n with n_q-valid_policy = anyPolicy, then set
         * user_constrained_policy_set to the intersection of user_policy_set
         * with the set of all leaf node n_q-valid policy at depth n.
         */
        HashMap uiPolicySet = context.getUserInitialPolicySet();
        // Pruning runs only when both a policy set and a user-initial set exist. The user set is
        // keyed by policy OID, and a key counts as present only when it maps to a non-null value.
        if (validPolicySet != null && uiPolicySet != null) {
            HashSet userConstrainedPolicySet;

            // If the user set contains anyPolicy, no node is pruned and validPolicySet is left as
            // it is.
            if (uiPolicySet.get(PolicyInfo.anyPolicy) != null) {
                userConstrainedPolicySet = (HashSet) validPolicySet.clone();

            } else {
                // tempMap records, by policy OID, each node whose parent is an anyPolicy node,
                // which is the point where a concrete policy branched off anyPolicy.
                HashMap tempMap = new HashMap();

                Iterator iter = validPolicySet.iterator();
                while (iter.hasNext()) {

                    PolicyNode valid_node = (PolicyNode) iter.next();

                    // leaf node 부터 상위 node 방향으로 검색한다.
                    PolicyNode childToParent = valid_node;
                    // Walks from each valid node up toward the root. For example, with user set
                    // {A}, a node under a B branch hanging from anyPolicy is removed, while one
                    // under an A branch is kept.
                    PolicyNode parent = childToParent.getParent();
                    while (parent != null) {

                        if (parent.isPolicy(PolicyInfo.anyPolicy)) {

                            tempMap.put(childToParent.getValidPolicy()
                                    .getPolicyID(), childToParent);

                            // {anyPolicy} 값이 아니면서 user initial policy
                            // set에 없으면 제거한다.
                            ASN1OID vpolicy = childToParent.getValidPolicy()
                                    .getPolicyID();
                            // The branch is put into tempMap before this test, so a pruned branch
                            // still counts as found when userConstrainedPolicySet is built below.
                            if (!vpolicy.equals(PolicyInfo.anyPolicy)
                                    && uiPolicySet.get(vpolicy) == null) {
                                iter.remove();
                                break;
                            }
                        }
                        childToParent = parent;
                        parent = childToParent.getParent();
                    }
                }

                // userConstrainedPolicySet holds the user policies for which no branch was
                // recorded. For example, user set {A, B} with only an A branch found gives {B}.
                userConstrainedPolicySet = new HashSet();
                Set apolicyset = uiPolicySet.keySet();
                Iterator apiter = apolicyset.iterator();
                while (apiter.hasNext()) {
                    ASN1OID p = (ASN1OID) apiter.next();
                    if (!tempMap.containsKey(p)) {
                        userConstrainedPolicySet.add(p);
                    }
                }

                // Iterates over a snapshot because anyPolicy nodes are replaced inside the loop.
                // Each anyPolicy node in the set gains a sibling under its own parent for every
                // policy left in userConstrainedPolicySet, with the same qualifiers and
                // criticality, and is then removed. Such a node must therefore have a parent.
                iter = new HashSet(validPolicySet).iterator();
                while (iter.hasNext()) {
                    PolicyNode node = (PolicyNode) iter.next();
                    if (node.isPolicy(PolicyInfo.anyPolicy)
                            && uiPolicySet.get(PolicyInfo.anyPolicy) == null) {
                        apiter = userConstrainedPolicySet.iterator();
                        while (apiter.hasNext()) {
                            ASN1OID p = (ASN1OID) apiter.next();
                            PolicyNode child = new PolicyNode();
                            PolicyInfo vp = new PolicyInfo(p);

                            Enumeration eqs = node.getValidPolicy()
                                    .elementsQualifiers();
                            while (eqs.hasMoreElements()) {
                                vp.addQualifier((PolicyQualifier) eqs
                                        .nextElement());
                            }
                            child.setValidPolicy(vp);
                            child.setCritical(node.isCritical());
                            child.addExpectedPolicy(p);
                            child.setParent(node.getParent());
                            node.getParent().addChild(child);
                            validPolicySet.add(child);

                        }

                        validPolicySet.remove(node);
                    }
                }

            }
        }

        /**
         * (d) 현재 엔트리의 valid policy node수가 1개 이상일 경우 유지한다.
         */
        if (validPolicySet != null) {
            // Applies the same normalization as process: an empty set becomes null before the
            // final check.
            if (validPolicySet.size() <= 0) {
                validPolicySet = null;
            }
        }

        /**
         * (e) : explicit_policy 가 0 이하인데 valid policy set 이 없으면 오류
         */
        if (haveCertificatePolicy && (explicitPolicy <= 0)) {
            // When explicit policy is required and this certificate carried a policies extension,
            // wrapUp fails if pruning removed every node. For example, the only node asserted B,
            // branching from anyPolicy, while the user set is {A}.
            if (validPolicySet == null) {
                throw new ExplicitPolicyRequiredException(
                        "explicit_policy is required, "
                                + "but valid policy set is null.");
            }
        }

    }
}
