/*
 * Decodes a byte buffer of nested tag-length-value entries into an AuthAssertion. It checks which
 * tags may appear, where they may nest, how long some values must be, and that most appear at most
 * once. decode checks the outer tag and resets tagTable, then walks the entries with parseEntry,
 * which sends each tag to a handler. Container handlers call parseEntry again with their own tag
 * as the parent, so the recursion follows the nesting. Each handler returns the bytes it consumed,
 * the 4-byte header plus the value length, and callers add these up and compare them with the
 * declared length.
 */
package com.priretec.fido.uaf.auth.assertion;

import com.priretec.fido.uaf.application.Authenticator;
import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.common.Tags;
import com.priretec.fido.uaf.metadata.MetadataStatement;
import com.priretec.fido.uaf.util.TLVHelper;

import java.util.Hashtable;

/**
 * Keeps no state between decodes other than tagTable, which decode rebuilds before parsing each
 * buffer.
 */
public class AuthAssertionDecoder {
   /**
    * Maps each tracked tag to whether it has been consumed in the current decode. initTagTable
    * puts every key that a handler reads, so the unboxing of get results never meets a missing key
    * while decoding.
    */
   private Hashtable<Short,Boolean> tagTable;

   // Dispatches one TLV entry by its tag and returns the number of bytes it occupies.
   private int parseEntry(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      // Checks that the 4-byte header fits and that the declared value fits in the buffer before
      // any read. Every handler below relies on this when it reads up to length bytes past offset
      // + 4.
      this.checkEntryBounds(data, offset);
      short tag = TLVHelper.readTag(data, offset);
      // Tags.isCritical splits the tags into two dispatch groups. In this group, tags 420 and
      // 11795 are skipped by consuming header plus value without touching tagTable, so they may
      // repeat.
      if (!Tags.isCritical(tag)) {
         if (tag == 420) {
            return TLVHelper.readLength(data, offset + 2) + 4;
         }

         if (tag == 421) {
            return this.parseBioId(assertion, data, offset, parentTag);
         }

         if (tag == 11782) {
            return this.parseSignature(assertion, data, offset, parentTag);
         }

         if (tag == 11795) {
            return TLVHelper.readLength(data, offset + 2) + 4;
         }

         if (tag == 11796) {
            return this.parseExtensionData(assertion, data, offset, parentTag);
         }

         switch (tag) {
            case 11785:
               return this.parseKeyId(assertion, data, offset, parentTag);
            case 11786:
               return this.parseFinalChallengeHash(assertion, data, offset, parentTag);
            case 11787:
               return this.parseAAID(assertion, data, offset, parentTag);
            case 11789:
               return this.parseSignCounter(assertion, data, offset, parentTag);
            case 11790:
               return this.parseAssertionInfo(assertion, data, offset, parentTag);
            case 11791:
               return this.parseAuthenticatorNonce(assertion, data, offset, parentTag);
            case 11792:
               return this.parseTransactionContentHash(assertion, data, offset, parentTag);
            default:
               // An unrecognised non-critical tag is skipped unless Tags.isProhibited rejects it.
               return this.checkUnknownTag(tag, TLVHelper.readLength(data, offset + 2));
         }
      } else {
         if (tag == 4516) {
            return this.parseBioGroup(assertion, data, offset, parentTag);
         }

         if (tag == 15876) {
            return this.parseSignedData(assertion, data, offset, parentTag);
         }

         // Tag 15889 is rejected at every nesting level, since each container routes its children
         // back through this method.
         if (tag == 15889) {
            throw new AuthException(Authenticator.unmaskString(""));
         }

         if (tag == 15890) {
            return this.parseNonCriticalExtension(assertion, data, offset, parentTag);
         }

         // An unrecognised tag in this group is treated like the non-critical ones: skipped unless
         // prohibited.
         return this.checkUnknownTag(tag, TLVHelper.readLength(data, offset + 2));
      }
   }

   /**
    * Returns a filled AuthAssertion or throws AuthException. The buffer must start with tag 15874,
    * and that entry's value must be exactly covered by its child entries.
    */
   public AuthAssertion decode(byte[] data) throws AuthException {
      AuthAssertion assertion = new AuthAssertion();
      int parsed = 0;
      // Running the bounds check first means a buffer shorter than 4 bytes, or one whose outer
      // length overruns it, throws AuthException instead of an index error.
      this.checkEntryBounds(data, 0);
      if (TLVHelper.readTag(data, 0) != 15874) {
         throw new AuthException(Authenticator.unmaskString(""));
      } else {
         // The table must be reset before the first parseEntry, because handlers unbox its values
         // and treat true as a duplicate.
         this.initTagTable();
         short length = TLVHelper.readLength(data, 2);
         // The value starts after 2 tag bytes and 2 length bytes.
         int offset = 4;

         int entryLength;
         // Example: with a declared length of 30 and entries of 13 and 17 bytes, parsed becomes 13
         // and then 30, and the loop stops. Because this is a do-while loop, a declared length of
         // 0 still reads one entry of at least 4 bytes and then fails the check below.
         do {
            entryLength = this.parseEntry(assertion, data, offset, (short)15874);
            parsed += entryLength;
            offset += entryLength;
         } while(parsed < length);

         // Catches an entry that runs past the declared end. With length 30 and entries of 13 and
         // 21 bytes, parsed reaches 34 and this throws.
         if (parsed != length) {
            throw new AuthException(MetadataStatement.unmaskString(""));
         } else {
            try {
               // Required tags are checked only after the whole buffer has parsed, so structural
               // errors are reported first.
               this.checkRequiredTags();
            } catch (AuthException e) {
               throw e;
            }

            // Assertion type 1 must arrive without an attestation and type 2 with one. Other type
            // values pass either way.
            if (assertion.getAssertionType() == 1 && assertion.getAttestation() != null) {
               throw new AuthException(Authenticator.unmaskString(""));
            } else if (assertion.getAssertionType() == 2 && assertion.getAttestation() == null) {
               throw new AuthException(MetadataStatement.unmaskString(""));
            } else {
               return assertion;
            }
         }
      }
   }

   /**
    * Accepts tag 11787 only once and only directly inside 15876. Its value must be exactly 9
    * bytes, so a successful call returns 13.
    */
   private int parseAAID(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11787;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            if (length == 9) {
               byte[] value = TLVHelper.readBytes(data, offset + 4, length);
               assertion.setAAID(value);
               this.tagTable.put(key, true);
               return length + 4;
            } else {
               throw new AuthException(MetadataStatement.unmaskString(""));
            }
         } else {
            throw new AuthException(Authenticator.unmaskString(""));
         }
      } else {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * The value must be exactly 5 bytes: a 2-byte version at the value start, a 1-byte mode at +2
    * and a 2-byte algorithm at +3. A successful call returns 9.
    */
   private int parseAssertionInfo(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11790;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            if (length == 5) {
               int valueOffset = offset + 4;
               assertion.setAuthenticatorVersion(Short.valueOf(TLVHelper.readShort(data, valueOffset)));
               assertion.setAuthenticationMode(Byte.valueOf(data[valueOffset + 2]));
               assertion.setSignatureAlgAndEncoding(Short.valueOf(TLVHelper.readShort(data, valueOffset + 3)));
               this.tagTable.put(key, true);
               return length + 4;
            } else {
               throw new AuthException(Authenticator.unmaskString(""));
            }
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Accepts any value length that fits the buffer, including zero. Like most leaf fields, it must
    * sit directly inside 15876 and may occur once.
    */
   private int parseAuthenticatorNonce(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11791;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            byte[] value = TLVHelper.readBytes(data, offset + 4, length);
            assertion.setAuthenticatorNonce(value);
            this.tagTable.put(key, true);
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * The value must be exactly 4 bytes, read as one int, so a successful call returns 8.
    */
   private int parseSignCounter(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11789;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            if (length == 4) {
               int value = TLVHelper.readInt(data, offset + 4);
               assertion.setSignCounter(Integer.valueOf(value));
               this.tagTable.put(key, true);
               return length + 4;
            } else {
               throw new AuthException(MetadataStatement.unmaskString(""));
            }
         } else {
            throw new AuthException(Authenticator.unmaskString(""));
         }
      } else {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * Accepts any length that fits the buffer. A second occurrence anywhere in the same decode is
    * rejected through tagTable.
    */
   private int parseFinalChallengeHash(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11786;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            byte[] value = TLVHelper.readBytes(data, offset + 4, length);
            assertion.setFinalChallengeHash(value);
            this.tagTable.put(key, true);
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Same rules as the other variable-length leaf fields: once only, directly inside 15876, any
    * length that fits.
    */
   private int parseKeyId(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11785;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            byte[] value = TLVHelper.readBytes(data, offset + 4, length);
            assertion.setKeyId(value);
            this.tagTable.put(key, true);
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Unlike the other leaf fields, this one is accepted only at the top level (parent 15874),
    * beside the 15876 container rather than inside it.
    */
   private int parseSignature(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11782;
      if (!table.get(key)) {
         if (parentTag == 15874) {
            short length = TLVHelper.readLength(data, offset + 2);
            byte[] value = TLVHelper.readBytes(data, offset + 4, length);
            assertion.setSignature(value);
            this.tagTable.put(key, true);
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Container entry that must sit at the top level. Its children are parsed with parent 15876,
    * which is the parent most leaf handlers require.
    */
   private int parseSignedData(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)15876;
      if (!table.get(key)) {
         if (parentTag == 15874) {
            short length = TLVHelper.readLength(data, offset + 2);
            int parsed = 0;
            int entryOffset = offset + 4;

            int entryLength;
            do {
               entryLength = this.parseEntry(assertion, data, entryOffset, (short)15876);
               parsed += entryLength;
               entryOffset += entryLength;
            } while(parsed < length);

            if (parsed == length) {
               // Marked only after all children parse. A 15876 nested inside itself is rejected by
               // the parent check, not by the table.
               this.tagTable.put(key, true);
               int total = length + 4;
               // The stored bytes include this entry's own 4-byte header, taken from offset for
               // length + 4 bytes. For a value length of 60, that means 64 bytes starting at the
               // tag.
               byte[] value = TLVHelper.readBytes(data, offset, total);
               assertion.setSignedData(value);
               return total;
            } else {
               throw new AuthException(Authenticator.unmaskString(""));
            }
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Optional field: it follows the leaf rules but is not among the tags checkRequiredTags
    * demands.
    */
   private int parseTransactionContentHash(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11792;
      if (!table.get(key)) {
         if (parentTag == 15876) {
            short length = TLVHelper.readLength(data, offset + 2);
            byte[] value = TLVHelper.readBytes(data, offset + 4, length);
            assertion.setTransactionContentHash(value);
            this.tagTable.put(key, true);
            return length + 4;
         } else {
            throw new AuthException(Authenticator.unmaskString(""));
         }
      } else {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * Marks itself before parsing its children, so a 15890 nested inside itself hits the duplicate
    * branch. It has no parent check, and its children see parent 15890, so the leaf handlers that
    * require 15876 reject them.
    */
   private int parseNonCriticalExtension(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)15890;
      if (!table.get(key)) {
         this.tagTable.put(key, true);
         short length = TLVHelper.readLength(data, offset + 2);
         int parsed = 0;
         int entryOffset = offset + 4;

         int entryLength;
         do {
            entryLength = this.parseEntry(assertion, data, entryOffset, (short)15890);
            parsed += entryLength;
            entryOffset += entryLength;
         } while(parsed < length);

         if (parsed == length) {
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Same pattern as the 15890 container but reached through the non-critical branch. Its children
    * get parent 11796, and a second 11796 anywhere is rejected.
    */
   private int parseExtensionData(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)11796;
      if (!table.get(key)) {
         this.tagTable.put(key, true);
         short length = TLVHelper.readLength(data, offset + 2);
         int parsed = 0;
         int entryOffset = offset + 4;

         int entryLength;
         do {
            entryLength = this.parseEntry(assertion, data, entryOffset, (short)11796);
            parsed += entryLength;
            entryOffset += entryLength;
         } while(parsed < length);

         if (parsed == length) {
            return length + 4;
         } else {
            throw new AuthException(MetadataStatement.unmaskString(""));
         }
      } else {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }

   /**
    * Container whose children get parent 4516, which is the only parent parseBioId accepts. It is
    * marked before its children, so it cannot nest inside itself.
    */
   private int parseBioGroup(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      Hashtable<Short,Boolean> table = this.tagTable;
      Short key = (short)4516;
      if (!table.get(key)) {
         this.tagTable.put(key, true);
         short length = TLVHelper.readLength(data, offset + 2);
         int parsed = 0;
         int entryOffset = offset + 4;

         int entryLength;
         do {
            entryLength = this.parseEntry(assertion, data, entryOffset, (short)4516);
            parsed += entryLength;
            entryOffset += entryLength;
         } while(parsed < length);

         if (parsed == length) {
            return length + 4;
         } else {
            throw new AuthException(Authenticator.unmaskString(""));
         }
      } else {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * Does not reject repeats. Only the first 421 value is stored as vendor data, and later ones
    * are still consumed and counted so the container length check stays exact.
    */
   private int parseBioId(AuthAssertion assertion, byte[] data, int offset, short parentTag) throws AuthException {
      if (parentTag == 4516) {
         short length = TLVHelper.readLength(data, offset + 2);
         byte[] value = TLVHelper.readBytes(data, offset + 4, length);
         if (!this.tagTable.get((short)421)) {
            assertion.setVendorData(value);
            this.tagTable.put((short)421, true);
         }

         return length + 4;
      } else {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * Example: with a data length of 10 and offset 4, 6 bytes remain, so the header fits. A
    * declared length of 9 exceeds the 2 value bytes left and throws. A negative short length is
    * rejected here as well.
    */
   private void checkEntryBounds(byte[] data, int offset) throws AuthException {
      if (offset < 0 || data.length - offset < 4) {
         throw new AuthException(Authenticator.unmaskString(""));
      }

      short length = TLVHelper.readLength(data, offset + 2);
      if (length < 0 || data.length - offset - 4 < length) {
         throw new AuthException(MetadataStatement.unmaskString(""));
      }
   }

   /**
    * The length was already checked against the buffer by checkEntryBounds in parseEntry, so
    * skipping by length + 4 stays inside the array. The rejection message includes the tag number.
    */
   private int checkUnknownTag(short tag, short length) throws AuthException {
      if (Tags.isProhibited(tag)) {
         throw new AuthException(MetadataStatement.unmaskString("") + tag + Authenticator.unmaskString(""));
      } else {
         return length + 4;
      }
   }

   /**
    * Thirteen keys start as false. Tags 420 and 11795, and tags skipped by checkUnknownTag, are
    * never tracked.
    */
   private void initTagTable() {
      this.tagTable = new Hashtable<>();
      this.tagTable.put((short)15876, false);
      this.tagTable.put((short)11787, false);
      this.tagTable.put((short)11790, false);
      this.tagTable.put((short)11791, false);
      this.tagTable.put((short)11786, false);
      this.tagTable.put((short)11785, false);
      this.tagTable.put((short)11792, false);
      this.tagTable.put((short)11789, false);
      this.tagTable.put((short)11782, false);
      this.tagTable.put((short)15890, false);
      this.tagTable.put((short)11796, false);
      this.tagTable.put((short)4516, false);
      this.tagTable.put((short)421, false);
   }

   /**
    * Requires eight tags, checked in a fixed order, so the first missing one decides the error.
    * Tags 11792, 15890, 11796, 4516 and 421 are optional.
    */
   private void checkRequiredTags() throws AuthException {
      if (!this.tagTable.get((short)15876)) {
         throw new AuthException(MetadataStatement.unmaskString(""));
      } else if (!this.tagTable.get((short)11787)) {
         throw new AuthException(Authenticator.unmaskString(""));
      } else if (!this.tagTable.get((short)11790)) {
         throw new AuthException(MetadataStatement.unmaskString(""));
      } else if (!this.tagTable.get((short)11791)) {
         throw new AuthException(Authenticator.unmaskString(""));
      } else if (!this.tagTable.get((short)11786)) {
         throw new AuthException(MetadataStatement.unmaskString(""));
      } else if (!this.tagTable.get((short)11785)) {
         throw new AuthException(Authenticator.unmaskString(""));
      } else if (!this.tagTable.get((short)11789)) {
         throw new AuthException(MetadataStatement.unmaskString(""));
      } else if (!this.tagTable.get((short)11782)) {
         throw new AuthException(Authenticator.unmaskString(""));
      }
   }
}
