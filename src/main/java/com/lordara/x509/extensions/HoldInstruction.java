package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

/**
 * Define the {@code HoldInstruction} certificate extension.
 * <blockquote><pre>
 *
 *   id-holdinstruction OBJECT IDENTIFIER ::=
 *                             {iso(1) member-body(2) us(840) x9-57(10040) 2}
 * <p>
 *   id-holdinstruction-none OBJECT IDENTIFIER ::= {id-holdinstruction 1}
 * <p>
 *   id-holdinstruction-callissuer OBJECT IDENTIFIER ::= {id-holdinstruction 2}
 * <p>
 *   id-holdinstruction-reject OBJECT IDENTIFIER ::= {id-holdinstruction 3}
 * </pre></blockquote>
 */
public class HoldInstruction extends Extension {

    /** {@code 2.5.29.23, Hold Instruction Code} */
    public static final String OID = "2.5.29.23";

    /**
     * Hold instruction OIDs under id-holdinstruction; toString prints these three by name.
     */
    public static final ASN1OID none         = new ASN1OID("1.2.840.10040.2.1");

    public static final ASN1OID callIssuer   = new ASN1OID("1.2.840.10040.2.2");

    public static final ASN1OID reject       = new ASN1OID("1.2.840.10040.2.3");

    /**
     * An empty OID; shouldOmitted treats get() == null as no instruction set.
     */
    private ASN1OID instruction = new ASN1OID();

    /**
     * Construct {@code HoldInstruction} extension.
     */
    public HoldInstruction() {
        setExtensionID(OID);
        setCritical(false);
    }

    /**
     * Constructs {@code HoldInstruction} extension with {@code instruction}Id.
     *
     * @param instruction instructionId
     */
    public HoldInstruction(ASN1OID instruction) {
        this();

        // The given object is stored as is, and modified is not set, unlike setInstruction.
        this.instruction = instruction;
    }

    /**
     * Construct {@code HoldInstruction} with specified
     * {@code instruction_oid_or_name}.
     *
     * @param instruction_oid_or_name instruction object identifer
     */
    public HoldInstruction(String instruction_oid_or_name) {
        this();

        // The string goes to ASN1OID.set; any conversion from a name depends on that method.
        instruction.set(instruction_oid_or_name);
    }

    /**
     * Construct {@code HoldInstruction} from DER binary block.
     *
     * @param binary  DER-encoded binary value of this extension
     */
    public HoldInstruction(byte[] binary) throws ASN1Exception {
        this();

        // assign binary block
        extVal = binary.clone();

        // parse extension value
        decodeExtValue0();
    }

    /**
     * Decode DER-encoded binary extension value from {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void decodeExtValue() throws ASN1Exception {
        DERDecoder dec = new DERDecoder(extVal);

        // holdInstruction code is instruction
        instruction = dec.decodeObjectIdentifier();
    }

    /**
     * DER-encode this extension to raw binary value contained in
     * {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder enc = new DEREncoder();

        enc.encodeObjectIdentifier(instruction);

        extVal = enc.toByteArray();
    }

    /**
     * Returns the registered OBJECT IDENTIFIER associated with the hold
     * instruction code.
     *
     * @return holdInstructionId
     */
    public ASN1OID getInstruction() {
        return instruction;
    }

    /**
     * Set the instruction OBJECT IDENTIFIER associated with the hold
     * instruction code.
     *
     * @param instruction new holdInstructionID
     */
    public void setInstruction(ASN1OID instruction) {
        modified = true;
        this.instruction = instruction;
    }

    /**
     * Returns true if this extension should be filtered before encoding or
     * decoding.
     */
    @Override
    protected boolean shouldOmitted() {
        return (instruction.get() == null);
    }

    /**
     * Fill out human readable string description of this extension representing
     * to specified {@code StringBuffer} with specified indentation level,
     * {@code level}.
     *
     * @param level indentation level
     * @param buf   string buffer to receive this extension string.
     */
    @Override
    public void toString(StringBuffer buf, int level) {
        indent(buf, level);
        buf.append("X509v3 Hold Instruction:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        indent(buf, level + 1);
        // Prints <empty> when no OID is held.
        if (shouldOmitted())
            buf.append("<empty>\n");
        else {
            if (instruction.equals(none)) {
                buf.append("None");
            } else if (instruction.equals(callIssuer)) {
                buf.append("Call Issuer");
            } else if (instruction.equals(reject)) {
                buf.append("Reject");
            } else {
                // Unknown instruction OIDs are printed in dotted form.
                buf.append(instruction.get());
            }

            buf.append('\n');
        }

    }
}
