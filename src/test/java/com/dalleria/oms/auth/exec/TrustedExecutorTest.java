package com.dalleria.oms.auth.exec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.auth.command.SignCommand;
import com.dalleria.oms.auth.command.SignResponse;
import com.dalleria.oms.auth.core.AuthenticateHelper;
import com.dalleria.oms.auth.processor.RegisterResponseProcessor;
import com.dalleria.oms.auth.tlv.RegisterCommandBuilder;
import com.dalleria.oms.auth.tlv.RegisterResponseParser;
import com.dalleria.oms.auth.tlv.Tlv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrustedExecutorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] wrapKey = "wrap-key-from-pin-1234".getBytes();
    private final byte[] keyId = {7, 7, 7};
    private final byte[] appToken = {1, 1, 1};
    private RegisterResponseParser registration;

    @Before
    public void register() throws Exception {
        AsmDbHelper.getInstance(context).addAuthenticator(new AuthenticatorInfo2((short) 1, "TEST#0001"));
        RegisterCommandBuilder cmd = new RegisterCommandBuilder();
        cmd.setAuthenticatorIndex((byte) 1);
        cmd.setAppId("https://rp.test".getBytes());
        cmd.setChallenge(new byte[32]);
        cmd.setKHAccessToken(appToken);
        cmd.setUsername("kim".getBytes());
        registration = RegisterResponseParser.parse(
                new RegisterResponseProcessor().process(context, cmd.build(), wrapKey, keyId));
    }

    private SignResponse sign(byte[] key, byte[] token, byte[] handle) throws Exception {
        SignCommand cmd = new SignCommand();
        cmd.setAuthenticatorIndex((byte) 1);
        cmd.setAppId("https://rp.test".getBytes());
        cmd.setKHAccessToken(token);
        cmd.setFinalChallengeHash(new byte[32]);
        cmd.setKeyHandles(new byte[][] {handle});
        return SignResponse.parse(new AuthenticateHelper().processCommand(context, cmd.toTLV(), key));
    }

    @Test
    public void registeredKeySignsAnAssertionItsPublicKeyVerifies() throws Exception {
        assertEquals(0, registration.getStatusCode().shortValue());
        assertArrayEquals(keyId, registration.getKeyId());

        SignResponse response = sign(wrapKey, appToken, keyId);
        assertEquals(0, response.getStatusCode());
        Map<Short, List<byte[]>> assertion = Tlv.children(Tlv.valueOf(response.getAssertion()));
        byte[] signedData = Tlv.item(Tlv.TAG_UAFV1_SIGNED_DATA, Tlv.first(assertion, Tlv.TAG_UAFV1_SIGNED_DATA));
        PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(registration.getPublicKey()));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(publicKey);
        verifier.update(signedData);
        assertTrue(verifier.verify(Tlv.first(assertion, Tlv.TAG_SIGNATURE)));
    }

    @Test
    public void wrongPinOtherAppOrUnknownKeyIsDenied() throws Exception {
        assertEquals(Tlv.STATUS_ERR_ACCESS_DENIED, sign("wrap-key-from-pin-9999".getBytes(), appToken, keyId).getStatusCode());
        assertEquals(Tlv.STATUS_ERR_ACCESS_DENIED, sign(wrapKey, new byte[] {2, 2, 2}, keyId).getStatusCode());
        assertEquals(Tlv.STATUS_ERR_ACCESS_DENIED, sign(wrapKey, appToken, new byte[] {9}).getStatusCode());
    }
}
