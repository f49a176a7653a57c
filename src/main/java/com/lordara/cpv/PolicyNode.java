package com.lordara.cpv;

import com.lordara.asn1.ASN1OID;
import com.lordara.x509.extensions.PolicyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A node of the valid policy tree built by CertPathValidator (RFC 5280 6.1): its valid policy
 * with qualifiers, the criticality of the certificate policies extension it came from, the set
 * of expected policies (keyed by OID), and its parent and children.
 */
public class PolicyNode {

	private PolicyNode parent;
	private ArrayList children = new ArrayList();
	private PolicyInfo validPolicy;
	private boolean critical;
	private HashMap expectedPolicies = new HashMap();

	public PolicyNode(){
	}

	public void addChild(PolicyNode child){
		children.add(child);
	}

	public void addExpectedPolicy(ASN1OID policy){
		expectedPolicies.put(policy, policy);
	}

	public HashMap getExpectedPolicies(){
		return expectedPolicies;
	}

	public PolicyNode getParent(){
		return parent;
	}

	/**
	 * The node found by following the parents up to the one that has none.
	 */
	public PolicyNode getRootNode(){
		PolicyNode node = this;
		while (node.parent != null)
			node = node.parent;
		return node;
	}

	public PolicyInfo getValidPolicy(){
		return validPolicy;
	}

	/**
	 * Whether a certificate policy may hang below this node: it is one of the expected
	 * policies, or anyPolicy is expected (RFC 5280 6.1.3 (d)(1)).
	 */
	public boolean hasExpectedPolicy(ASN1OID policy){
		return expectedPolicies.containsKey(policy)
				|| expectedPolicies.containsKey(PolicyInfo.anyPolicy);
	}

	public boolean isCritical(){
		return critical;
	}

	public boolean isPolicy(ASN1OID policy){
		return validPolicy != null && validPolicy.getPolicyID().equals(policy);
	}

	public void setCritical(boolean critical){
		this.critical = critical;
	}

	public void setParent(PolicyNode parent){
		this.parent = parent;
	}

	public void setValidPolicy(ASN1OID policy){
		this.validPolicy = new PolicyInfo(policy);
	}

	public void setValidPolicy(PolicyInfo policy){
		this.validPolicy = policy;
	}

	/**
	 * This node and its subtree, one line a node, indented by depth.
	 */
	public String toString(int indent){
		StringBuffer sbuf = new StringBuffer();
		for (int i = 0; i < indent; i++)
			sbuf.append("  ");
		sbuf.append(validPolicy == null ? "null" : validPolicy.getPolicyID().toString());
		sbuf.append(critical ? " (critical)" : "");
		sbuf.append(" expected ").append(expectedPolicies.keySet());
		for (Iterator iter = children.iterator(); iter.hasNext();)
			sbuf.append("\n").append(((PolicyNode) iter.next()).toString(indent + 1));
		return sbuf.toString();
	}

	public String toString(){
		return toString(0);
	}
}
