package com.priretec.fido.uaf.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priretec.fido.uaf.application.ReturnUAFRequest;
import com.priretec.fido.uaf.auth.assertion.RegAssertion;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.AuthenticationResponse;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import com.priretec.fido.uaf.protocol.AuthenticatorSignAssertion;
import com.priretec.fido.uaf.protocol.DeregisterAuthenticator;
import com.priretec.fido.uaf.protocol.FinalChallengeParams;
import com.priretec.fido.uaf.protocol.RegistrationResponse;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.TLVHelper;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * UAF requests as a server would send them, read by the client's request processors, and the
 * responses built from them.
 */
public class UAFRequestTest {

    private static final String FACET = "android:apk-key-hash:test";
    private static final String CHALLENGE = "Y2hhbGxlbmdlLTEyMzQ1Njc4OTA";

    private static String header(String op, int major) {
        return "{\"upv\":{\"major\":" + major + ",\"minor\":0},\"op\":\"" + op + "\",\"appID\":\"https://rp.test/facets\"}";
    }

    private static final String POLICY = "{\"accepted\":[[{\"aaid\":[\"AAAA#0001\"]}],[{\"userVerification\":2}]],"
            + "\"disallowed\":[{\"aaid\":[\"BBBB#0001\"]}]}";

    private static String regRequest(int major) {
        return "[{\"header\":" + header("Reg", major) + ",\"challenge\":\"" + CHALLENGE
                + "\",\"username\":\"alice\",\"policy\":" + POLICY + "}]";
    }

    private static AuthenticatorInfo authenticator(String aaid, int userVerification) {
        AuthenticatorInfo info = new AuthenticatorInfo();
        info.setAaid(aaid);
        info.setUserVerification(userVerification);
        return info;
    }

    private static final AuthenticatorInfo PIN = authenticator("AAAA#0001", 4);
    private static final AuthenticatorInfo FINGER = authenticator("CCCC#0001", 2);
    private static final AuthenticatorInfo BANNED = authenticator("BBBB#0001", 2);

    @Test
    public void registrationRequestSelectsAuthenticatorsAndItsResponseIsRead() throws Exception {
        RegReq regReq = new RegReq();
        regReq.parseRegRequest(regRequest(1));
        regReq.setAuthInfos(new AuthenticatorInfo[] {PIN, FINGER, BANNED});

        AuthenticatorInfo[][] selected = regReq.selectAuthenticators(FACET, null);

        assertEquals(2, selected.length);
        assertArrayEquals(new AuthenticatorInfo[] {PIN}, selected[0]);
        assertArrayEquals(new AuthenticatorInfo[] {FINGER}, selected[1]);
        assertEquals("alice", regReq.getRegReq().getUsername());
        FinalChallengeParams fcp = new FinalChallengeParams();
        fcp.parse(regReq.getFcp());
        assertEquals("https://rp.test/facets", fcp.getAppID());
        assertEquals(CHALLENGE, fcp.getChallenge());
        assertEquals(FACET, fcp.getFacetID());

        AuthenticatorRegistrationAssertion assertion = new AuthenticatorRegistrationAssertion();
        assertion.setAssertionScheme("UAFV1TLV");
        assertion.setAssertion(Base64URLHelper.encodeUrlSafeToString(regAssertion()));
        RegistrationResponse response = new RegistrationResponse();
        response.setAppID(regReq.getAppId());
        response.setFcParams(regReq.getFcp());
        response.addAssertion(assertion);

        RegResp regResp = new RegResp();
        regResp.processRegResponse(response.toJson());

        assertEquals("AAAA#0001", regResp.getAaidList().getAaid(0));
        assertEquals(Base64URLHelper.encodeUrlSafeToString(new byte[] {1, 2, 3, 4}),
                regResp.getAssertions()[0].getEncodedKeyId());
    }

    private static byte[] regAssertion() throws Exception {
        RegAssertion regAssertion = new RegAssertion();
        regAssertion.setAAID("AAAA#0001".getBytes());
        regAssertion.setAuthenticatorVersion((short) 1);
        regAssertion.setAuthenticationMode((byte) 1);
        regAssertion.setSignatureAlgAndEncoding((short) 1);
        regAssertion.setPublicKeyAlgAndEncoding((short) 0x100);
        regAssertion.setFinalChallenge(new byte[32]);
        regAssertion.setKeyId(new byte[] {1, 2, 3, 4});
        regAssertion.setSignCounter(0);
        regAssertion.setRegCounter(0);
        regAssertion.setPublicKey(new byte[65]);
        regAssertion.setSignature(new byte[64]);
        return regAssertion.encode();
    }

    @Test
    public void authenticationRequestSelectsRegisteredAuthenticatorAndItsAssertionIsRead() throws Exception {
        AuthReq authReq = new AuthReq();
        authReq.parseAuthRequest("[{\"header\":" + header("Auth", 1) + ",\"challenge\":\"" + CHALLENGE
                + "\",\"transaction\":[{\"contentType\":\"text/plain\",\"content\":\"UGF5IDEwMA\"}],"
                + "\"policy\":{\"accepted\":[[{\"aaid\":[\"AAAA#0001\"],\"keyIDs\":[\"AQIDBA\"]}]]}}]");
        AuthenticatorInfo registered = authenticator("AAAA#0001", 4);
        registered.setKeyID(new String[] {"AQIDBA"});
        authReq.setAuthInfos(new AuthenticatorInfo[] {PIN, registered});

        AuthenticatorInfo[][] selected = authReq.selectAuthenticators(FACET, null);

        assertArrayEquals(new AuthenticatorInfo[][] {{registered}}, selected);
        assertEquals("Pay 100", authReq.getAuthReq().getTransaction()[0].getContentString());

        AuthenticatorSignAssertion assertion = new AuthenticatorSignAssertion();
        assertion.setAssertionScheme("UAFV1TLV");
        assertion.setAssertion(Base64URLHelper.encodeUrlSafeToString(authAssertion()));
        AuthenticationResponse response = new AuthenticationResponse();
        response.setFcParams(authReq.getFcp());
        response.addAssertion(assertion);
        AuthenticationResponse read = new AuthenticationResponse();
        read.parse(response.toJson());
        read.validate();
        AuthenticatorSignAssertion readAssertion = read.getAssertions()[0];

        assertTrue(readAssertion.parseAssertion());
        assertEquals("AAAA#0001", readAssertion.getAaid());
        assertEquals("AQIDBA", readAssertion.getEncodedKeyId());
        assertEquals(7, readAssertion.getSignCounter());
    }

    private static byte[] tlv(int tag, byte[]... values) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        for (byte[] v : values) {
            value.write(v, 0, v.length);
        }
        byte[] out = new byte[value.size() + 4];
        TLVHelper.putTag((short) tag, out, 0);
        TLVHelper.putLength((short) value.size(), out, 2);
        TLVHelper.putBytes(value.toByteArray(), out, 4);
        return out;
    }

    private static byte[] authAssertion() {
        return tlv(0x3E02, authSignedData(tlv(0x2E0D, new byte[] {7, 0, 0, 0})), tlv(0x2E06, new byte[64]));
    }

    private static byte[] authSignedData(byte[] counters) {
        return tlv(0x3E04,
                tlv(0x2E0B, "AAAA#0001".getBytes()),
                tlv(0x2E0E, new byte[] {1, 0, 1, 1, 0}),
                tlv(0x2E0F, new byte[8]),
                tlv(0x2E0A, new byte[32]),
                tlv(0x2E10, new byte[0]),
                tlv(0x2E09, new byte[] {1, 2, 3, 4}),
                counters);
    }

    @Test
    public void damagedAssertionsAreRefused() throws Exception {
        AuthenticatorSignAssertion noCounter = new AuthenticatorSignAssertion();
        noCounter.setAssertion(Base64URLHelper.encodeUrlSafeToString(
                tlv(0x3E02, authSignedData(new byte[0]), tlv(0x2E06, new byte[64]))));
        assertFalse(noCounter.parseAssertion());

        RegReq regReq = new RegReq();
        regReq.parseRegRequest(regRequest(1));
        regReq.setAuthInfos(new AuthenticatorInfo[] {PIN});
        regReq.selectAuthenticators(FACET, null);
        AuthenticatorRegistrationAssertion cut = new AuthenticatorRegistrationAssertion();
        cut.setAssertionScheme("UAFV1TLV");
        cut.setAssertion(Base64URLHelper.encodeUrlSafeToString(Arrays.copyOf(regAssertion(), 40)));
        RegistrationResponse response = new RegistrationResponse();
        response.setFcParams(regReq.getFcp());
        response.addAssertion(cut);
        try {
            new RegResp().processRegResponse(response.toJson());
            fail();
        } catch (UAFException e) {
            assertEquals(1400, e.getErrorCode());
        }
    }

    @Test
    public void assertionNestingAGroupInsideItselfIsRefused() {
        byte[] nested = new byte[0];
        for (int i = 0; i < 8000; i++) {
            nested = tlv(0x11A4, nested);
        }
        AuthenticatorSignAssertion deep = new AuthenticatorSignAssertion();
        deep.setAssertion(Base64URLHelper.encodeUrlSafeToString(tlv(0x3E02, nested)));
        assertFalse(deep.parseAssertion());
        AuthenticatorRegistrationAssertion deepReg = new AuthenticatorRegistrationAssertion();
        deepReg.setAssertion(Base64URLHelper.encodeUrlSafeToString(tlv(0x3E01, nested)));
        assertFalse(deepReg.parseAssertion());
    }

    @Test
    public void deregistrationRequestNamesTheKeysToDelete() throws Exception {
        DeregReq deregReq = new DeregReq();
        deregReq.parseDeregRequest("[{\"header\":" + header("Dereg", 1)
                + ",\"authenticators\":[{\"aaid\":\"AAAA#0001\",\"keyID\":\"AQIDBA\"}]}]");

        DeregisterAuthenticator[] authenticators = deregReq.validateAuthenticators();

        assertEquals(1, authenticators.length);
        assertEquals("AAAA#0001", authenticators[0].getAaid());
        assertEquals("AQIDBA", authenticators[0].getKeyID());
        assertEquals("https://rp.test/facets", deregReq.getAppId());
    }

    @Test
    public void policyWithNoMatchingAuthenticatorSelectsNone() throws Exception {
        RegReq regReq = new RegReq();
        regReq.parseRegRequest(regRequest(1));
        regReq.setAuthInfos(new AuthenticatorInfo[] {BANNED, authenticator("DDDD#0001", 4)});

        assertEquals(0, regReq.selectAuthenticators(FACET, null).length);
    }

    @Test
    public void badJsonIsRefusedWithItsErrorCode() {
        try {
            new RegReq().parseRegRequest("[{\"header\":");
            fail();
        } catch (UAFException e) {
            assertEquals(1400, e.getErrorCode());
        }
    }

    @Test
    public void serverReplyWithoutLifetimeReadsAsZero() throws Exception {
        assertEquals(0, ReturnUAFRequest.fromJSON("{\"statusCode\":1200,\"uafRequest\":\"[]\"}").getLifetimeMillis());
    }

    @Test
    public void wrongProtocolVersionIsRefused() throws Exception {
        RegReq regReq = new RegReq();
        regReq.parseRegRequest(regRequest(2));
        regReq.setAuthInfos(new AuthenticatorInfo[] {PIN});
        try {
            regReq.selectAuthenticators(FACET, null);
            fail();
        } catch (InvalidException e) {
            assertEquals(-12, e.getErrorCode());
        }
    }

    @Test
    public void facetOutsideTheTrustedListIsRefused() throws Exception {
        RegReq regReq = new RegReq();
        regReq.parseRegRequest(regRequest(1));
        regReq.setAuthInfos(new AuthenticatorInfo[] {PIN});
        regReq.loadTrustedFacets("{\"trustedFacets\":[{\"version\":{\"major\":1,\"minor\":0},\"ids\":[\"android:apk-key-hash:other\"]}]}");
        try {
            regReq.selectAuthenticators(FACET, null);
            fail();
        } catch (UAFException e) {
            assertEquals(-14, e.getErrorCode());
        }
    }
}
