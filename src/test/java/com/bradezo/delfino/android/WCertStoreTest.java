package com.bradezo.delfino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WErrorCode;

import org.junit.Test;

public class WCertStoreTest {

    @Test
    public void storeIsRefusedWhileTheLibraryIsNotInitialized() {
        WCryptoException e = assertThrows(WCryptoException.class,
                () -> WCertStore.getInstance(WCertStoreType.IN_APP));
        assertEquals(WErrorCode.WERR_NOT_INITIALIZE, e.getErrorCode());
    }
}
