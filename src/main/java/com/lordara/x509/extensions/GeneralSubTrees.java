package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.DNSName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.asn1.useful.IPAddressName;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.RFC822Name;
import com.lordara.asn1.useful.URIName;

import java.util.ArrayList;

/**
 * Define list of {@code GeneralSubTree}.
 *
 * <blockquote><pre>
 *   GeneralSubtrees ::= SEQUENCE SIZE(1...MAX) OF {@link GeneralSubTree}
 * </pre></blockquote>
 */

public class GeneralSubTrees implements Cloneable {
    /**
     * Holds GeneralSubTree elements in SEQUENCE order; getters cast each element to
     * GeneralSubTree.
     */
    private ArrayList subTrees;

    /**
     * Initializes an empty {@code GeneralSubTrees} object.
     */
    public GeneralSubTrees() {
        subTrees = new ArrayList(4);
    }

    /**
     * Takes the list without copying; clone() passes a shallow copy here.
     */
    private GeneralSubTrees(ArrayList subTrees) {
        this.subTrees = subTrees;
    }

    /*
     * Drops redundant entries by comparing each name with the names that
     * follow it, using the result of constrains().
     */
    private void normalize() {
        // Index i is moved back after removing lhs so the element that slides into slot i is
        // checked next.
        for(int i = 0; i < subTrees.size(); i++) {
            GeneralNameInterface lhs = getGeneralNameInterface(i);
            boolean same = false;

            for(int j = i + 1; j < subTrees.size(); j++) {
                GeneralNameInterface rhs =
                              getGeneralNameInterface(j);
                // Codes as used here: -1 and 3 keep both entries, 2 drops rhs, and 0 or 1 drop lhs
                // in favour of the later entry.
                switch(lhs.constrains(rhs)) {
                case -1:
                case 3:
                    continue;

                case 2:
                    // j is moved back so the element that shifts into slot j is not skipped.
                    subTrees.remove(j--); // remove rhs element
                    continue;

                case 0:
                case 1:
                    same = true;
                    break;

                default:
                    break;
                }
                // Reached for 0, 1 and any unknown code, and it ends the inner scan. A later rhs
                // is not checked against this lhs, so more redundant entries may stay.
                break;
            }

            if (same)
                subTrees.remove(i--); // remove lhs element
        }
    }

    /**
     * Return the widest subtrees for name constraints extension.
     *
     * Widest subtree is the element as below:
     * <ul>
     * <li> Directory Name, beginning with no RDNs
     * <li> RFC822Name, beginning with no characters
     * <li> URIName, beginning with no characters
     * <li> DNSName, beginning with no characters
     * <li> IPAddressName, with no address
     * </ul>
     */
    public static GeneralSubTrees getWidestSubTrees() {
        // One unbounded subtree per supported name form; an empty name is taken as covering its
        // whole form.
        GeneralSubTrees widestSubTrees = new GeneralSubTrees();

        // X.500 DN
        widestSubTrees.add(new GeneralSubTree(
                    new GeneralName(new Name()), 0, -1));
        
        // RFC822
        widestSubTrees.add(new GeneralSubTree(
                    new GeneralName(new RFC822Name("")), 0, -1));

        // URI
        widestSubTrees.add(new GeneralSubTree(
                    new GeneralName(new URIName("")), 0, -1));

        // DNS
        widestSubTrees.add(new GeneralSubTree(
                    new GeneralName(new DNSName("")), 0, -1));

        // IP Address
        widestSubTrees.add(new GeneralSubTree(
                    new GeneralName(new IPAddressName((byte[])null)), 0, -1));

        return widestSubTrees;
    }

    /**
     * Add {@code GeneralSubTree} to this list.
     *
     * @param subTree     GeneralSubTree to be added
     */
    public void add(GeneralSubTree subTree) {
        subTrees.add(subTree);
    }

    /**
     * Removes all elements from this container.
     */
    public void clear() {
        subTrees.clear();
    }

    /**
     * Returns a clone of this list of subtrees.
     *
     * @return Copy of this instance
     */
    @Override
    public Object clone() {
        // Shallow: the list is new, but it shares the GeneralSubTree objects with the original.
        return new GeneralSubTrees((ArrayList)subTrees.clone());
    }

    /**
     * Decodes one instance of {@code GeneralSubTrees} from the {@code dec}.
     *
     * @param dec the decoder to be used to decode this instance of
     *            {@code GeneralSubTrees}.
     * @throws ASN1Exception if an ASN.1 encoding error occurs
     */
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        // Clears first so decoding again replaces the contents rather than appending to them.
        subTrees.clear();

        int seq_len = dec.decodeSequenceOf();
        while (!dec.endOf(seq_len)) {
            GeneralSubTree subTree = new GeneralSubTree();
            subTree.decode(dec);
            subTrees.add(subTree);
        }
    }

    /**
     * Encodes this {@code GeneralSubTrees} to the {@code enc}.
     *
     * @param enc the encoder to which this {@code GeneralSubTrees} is written
     * @throws ASN1Exception if an ASN.1 encoding error occurs
     */
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int seq_len = enc.encodeSequenceOf();
        for(int i = 0; i < subTrees.size(); i++)
            ((GeneralSubTree)subTrees.get(i)).encode(enc);
        enc.endOf(seq_len);
    }

    /**
     * Returns the {@code GeneralNameInterface} in specified {@code loc} of this
     * list.
     *
     * @return GeneralNameInterface at {@code loc}
     */
    public GeneralNameInterface getGeneralNameInterface(int loc) {
        GeneralName gn = getName(loc);

        // Null when loc is out of range or the slot holds null.
        return (gn == null) ? null : gn.getGeneralNameInterface();
    }

    /**
     * Returns the {@code GeneralSubTree} in specified {@code loc} of this
     * list.
     *
     * @param loc Location of {@code GeneralSubtree}
     * @return null if {@code loc} is not in range [0, size()-1] or
     *              {@code GeneralSubTree}
     */
    public GeneralSubTree getGeneralSubTree(int loc) {
        GeneralSubTree subTree = null;

        // loc is checked against [0, size()-1] instead of letting ArrayList throw.
        if (loc >= 0 && loc <= subTrees.size() - 1)
            subTree = (GeneralSubTree)subTrees.get(loc);

        return subTree;
    }

    /**
     * Returns the {@code GeneralName} in specified {@code loc} of this list.
     *
     * @param loc Location of {@code GeneralName}
     * @return null if {@code loc} is not in range [0, size()-1] or
     *              {@code GeneralName}
     */
    public GeneralName getName(int loc) {
        GeneralName gn = null;

        if (loc >= 0 && loc <= subTrees.size() - 1) {
            GeneralSubTree subTree = (GeneralSubTree)subTrees.get(loc);
            gn = (subTree == null) ? null : subTree.getName();
        }
        return gn;
    }

    /**
     * Return the intersection of a pair of {@code GeneralSubTrees}.
     *
     * @param subTrees GeneralSubTrees of intersect
     * @return The set of subtrees of this and {@code subTrees} as an instance
     *         of {@code GeneralSubTrees}
     *
     */
    public GeneralSubTrees intersect(GeneralSubTrees subTrees) {
        boolean match;
        GeneralSubTrees gtree;

        // Null or an empty side gives a copy of this list, not an empty result.
        if (subTrees == null)
            return (GeneralSubTrees)clone();

        if (this.subTrees.size() == 0 || subTrees.size() == 0)
            return (GeneralSubTrees) clone();

        gtree = new GeneralSubTrees();

        // Both inputs are normalized in place, so calling intersect changes this object and the
        // argument.
        normalize();
        subTrees.normalize();

        GeneralSubTrees tree1 = (GeneralSubTrees)clone();
        GeneralSubTrees tree2 = (GeneralSubTrees)subTrees.clone();

        // Works on copies so the loops are not changed by any later edits to either input.
        for(int i = 0; i < tree1.size(); i++) {
            match = false;

            GeneralSubTree sub1 = tree1.getGeneralSubTree(i);
            GeneralName    gn1  = sub1.getName();
            GeneralNameInterface in1 = gn1.getGeneralNameInterface();

            for(int j = 0; j < tree2.size(); j++) {
                GeneralSubTree sub2 = tree2.getGeneralSubTree(j);
                GeneralName    gn2  = sub2.getName();
                GeneralNameInterface in2 = gn2.getGeneralNameInterface();

                // 0 or 1 keeps sub1, 2 keeps the narrower sub2, and 3 only marks a match. No break
                // leaves the loop, so one sub1 can be added more than once.
                switch(in1.constrains(in2)) {
                case 0:
                case 1:
                    gtree.add(sub1);
                    match = true;
                    break;

                case 2:
                    gtree.add(sub2);
                    match = true;
                    break;

                case 3:
                    match = true;
                    break;

                default:
                    break;
                }
            }

            // A sub1 with no related entry in the other list is carried over as is.
            if (!match)
                gtree.add(sub1);
        }

        return gtree;
    }


    /**
     * Returns true if this list contains no {@code GeneralSubTree}.
     *
     * @return Whether this list contains no elements.
     */
    public boolean isEmpty()  {
        return (subTrees.size() == 0);
    }

    /**
     * Removes the {@code GeneralSubTree} at {@code loc} from this list.
     *
     * @param loc Location of the element to removed.
     */
    public void remove(int loc) {
        // Unlike the getters, an out-of-range loc throws IndexOutOfBoundsException.
        subTrees.remove(loc);
    }

    /**
     * Removes the specified {@code GeneralSubTree} object from this list.
     *
     * @param tree the {@code GeneralSubTree} to be removed
     */
    public void remove(GeneralSubTree tree) {
        // Matches by GeneralSubTree.equals, so it removes the first entry with equal values.
        subTrees.remove(tree);
    }

    /**
     * Returns the number of {@code GeneralSubTree} in this list.
     *
     * @return Number of {@code GeneralSubTree} in this list.
     */
    public int size() {
        return subTrees.size();
    }

    /**
     * Returns human readable string representation of this instance of
     * {@code GeneralSubTrees}.
     *
     * @return String representation of this instance of
     *         {@code GeneralSubTrees}
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(80);
        // Starts at indent level 1, not 0.
        toString(buf, 1);
        return new String(buf);
    }

    /**
     * Write the string representation of this {@code GeneralSubTrees} to the
     * specified string buffer {@code buf}.
     *
     * @param buf the string buffer to which the string representation of this
     *            {@code GeneralSubTrees} was written
     * @param level Indent level
     */
    public void toString(StringBuffer buf, int level) {
        for(int i = 0; i < subTrees.size(); i++) {
            GeneralSubTree subTree = (GeneralSubTree)subTrees.get(i);
            subTree.toString(buf, level);
        }
    }

    /**
     * Adds the subtrees of {@code subTrees} to this list and normalizes it.
     *
     * @param subTrees SubTrees to join.
     * @see #intersect
     */
    public void union(GeneralSubTrees subTrees) {
        if (subTrees == null)
            return;

        for(int i = 0; i < subTrees.size(); i++)
            this.subTrees.add(subTrees.getGeneralSubTree(i));

        // Normalizing after the append removes entries that another entry already covers.
        normalize();
    }
}
