package com.lordara.license.crypto;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;

/**
 * SEED 블록 암호 (CBC, PKCS#5 패딩), Lordara 프로바이더의 SEED 엔진을 사용한다.
 */
public class SEED {
	private Cipher cipher;

	/**
	 * @param opmode 1: 암호화, 2: 복호화
	 * @param blockMode 블록 모드 (1: CBC)
	 * @param key 16바이트 키
	 * @param iv 초기 벡터 (앞 16바이트를 쓴다)
	 */
	public void engineInit(int opmode, int blockMode, byte[] key, byte[] iv) throws CryptoException {
		try {
			LordaraProvider.addAsProvider();
			byte[] iv16 = new byte[16];
			System.arraycopy(iv, 0, iv16, 0, 16);
			cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
			cipher.init(opmode, new SecretKeySpec(key, "SEED"), new IvParameterSpec(iv16));
		} catch (Exception e) {
			throw new CryptoException(e.toString());
		}
	}

	public byte[] encrypt(byte[] data) throws CryptoException {
		return doFinal(data);
	}

	public byte[] decrypt(byte[] data) throws CryptoException {
		return doFinal(data);
	}

	private byte[] doFinal(byte[] data) throws CryptoException {
		try {
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new CryptoException(e.toString());
		}
	}
}
