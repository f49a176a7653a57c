package com.melvivio.nfilter;

import android.app.Activity;

import com.melvivio.NSafer;
import com.melvivio.nfilter.util.NFAsyncTask;
import com.melvivio.nfilter.util.NFilterLOG;

public class NFilterIP {
	
	private NSafer nSafer = null;
    private byte[][] keyPair;
    private int timeout = 300000;
    private byte[] serverPublicKey = null;

    private Activity activity = null;

	public NFilterIP(Activity activity) {
		this.activity = activity;
		nSafer = new NSafer();
	}
	
	
	public void setServerPublicKey(String base64Key){
		serverPublicKey = nSafer.Base64Decode(base64Key);
	}
	
	/**
	 *  ECDH Protocol Method
	 */
	public boolean ECDHProtocol(){
		
		boolean isECDHProtocol = false;
				
    	byte[][] keys = nSafer.GenerateKeypair();
    	// A keypair with a null first entry counts as failure, and the server key is left
    	// unchanged.
    	if(keys[0] != null){
			serverPublicKey = keys[0];
			isECDHProtocol = true;
    	}		
		
		return isECDHProtocol;
	}
	
	/**
	 *  ECDH Protocol Method
	 * @param sUrl	서버 PublicKey를 받아올 주소
	 */
	public boolean ECDHProtocol(String sUrl) {
		boolean isECDHProtocol = false;

		NFAsyncTask task = new NFAsyncTask();
		task.execute(sUrl);
		try {
			// 비동기 작업이 PublicKey를 받아올 때까지 대기
			while (true) {
				if (task.getPublicKey() != null) {
					break;
				}
				Thread.sleep(100);
			}
			// An empty string from the task means no key was obtained; the method then returns
			// false and leaves the previous server key in place.
			if (!task.getPublicKey().equals("")) {
				serverPublicKey = nSafer.Base64Decode(task.getPublicKey());
				isECDHProtocol = true;
			}

		} catch (Exception e) {
			NFilterLOG.i(decodeString(decodeTable[19], decodeTable[10], decodeTable[10] | 0x25), String.valueOf(e));
		}
		
		return isECDHProtocol;
	}

	/**
	 *  Responder Method
	 */
	public void Rensponder() {
		// Logs the server key in Base64, then makes a fresh key pair and derives the shared value
		// from the server key and the new private key.
		NFilterLOG.i(decodeString(40, -decodeTable[32], 33), decodeString(decodeTable[10], -decodeTable[5], decodeTable[10]) + nSafer.Base64Encode(serverPublicKey));
        keyPair = nSafer.GenerateKeypair();
        nSafer.NF_DeriveZ(serverPublicKey, keyPair[1]);
    }

	/**
	 * @param numObject	Permutation 대상 개수
	 * @return		Permutation에 적용되는 배열값
	 */
	public byte[] GenPermutation(int numObject){
        // Generating a permutation first runs the key exchange, so the server public key must
        // already be set by setServerPublicKey or ECDHProtocol.
        Rensponder();
        return nSafer.GenPermutation(numObject);
    }

	/**
	 * @param numObject	Permutation 대상 개수
	 * @return		Permutation에 적용되는 배열값
	 */
	public byte[] GenPermutationChar(int numObject){
        return nSafer.GenPermutationChar(numObject);
    }

	/**
	 * @param numObject		대상 개수
	 * @param maxPadSize	최대 패딩 크기
	 * @return				패딩값
	 */
	public byte[] GenPadString(int numObject, int maxPadSize){
      return nSafer.GenPadString(numObject, maxPadSize);
     }
	/**
	 * @param numObject	대상 개수
	 * @param numGap	Gap 개수
	 * @return			Gap 값
	 */
	public byte[] GenKeyGapString(int numObject, int numGap){
        return nSafer.GenKeyGapString(numObject, numGap);                                                                                                                                  
    }

	public void remove(){                       
        nSafer.DecrSeed(17);
    }	
	/**
	 * @return	nFilter에서 생성된 PublicKey, Base64 형식
	 */
	public String GetPublicKey(){
        // Only valid after Rensponder has run; keyPair is null before that.
        return nSafer.Base64Encode(keyPair[0]);
    }

	public byte[] GenRandFromSeedtoByteAry(int num){
        byte[] value = nSafer.GenRandFromSeed(num);

        for(int i=0; i<value.length; i++)
        {
        	value[i] = (byte) ((value[i] & 0xff) % 92 + 33) ;
        }	
        return value;
    }

	/**
	 * @param num 	생성할 난수 개수
	 * @return		0~9 범위의 난수 배열
	 */
	public int[] GenRandFromSeed (int num)
    {					
        byte[] value = nSafer.GenRandFromSeed(num);
        int[] returnValue = new int[value.length];
        
        for(int i=0; i<returnValue.length; i++)
        { 
        	// Maps each byte to 0..9 by remainder; for example 0xF3 is 243, which gives 3.
        	returnValue[i] = (value[i] & 0xFF) % 10;
        }
        return returnValue;
    }

	public byte[] GenRandFromSeedChar (int num){                            
        return nSafer.GenRandFromSeed(num);
    }

	/**
	 * @param num 	생성할 난수 개수
	 * @return		0~99 범위의 난수 배열
	 */
	public int[] GenRandFromSeed2 (int num)
    {					
        byte[] value = nSafer.GenRandFromSeed(num);
        int[] returnValue = new int[value.length];
        
        for(int i=0; i<returnValue.length; i++)
        { 
        	// Maps each byte to 0..99; for example 0xF3 is 243, which gives 43.
        	returnValue[i] = (value[i] & 0xFF) % (10*10);
        }
        return returnValue;
    }

	/**
	 * @param src	암호화 할 문자열
	 * @return		암호화한 데이터, Base64 형식
	 */
	public String encrypt(String src) {
		// Uses the platform's default charset, so the bytes that get encrypted depend on the
		// device settings.
		return nSafer.Base64Encode(nSafer.encrypt(src.getBytes()));
	}
	
	/**
	 * @param src	암호화 할 데이터
	 * @return		암호화한 데이터, Base64 형식
	 */
	public String encrypt(byte[] src) {
		return nSafer.Base64Encode(nSafer.encrypt(src));
	}

	/**
	 * @param seed  설정할 seed값
	 */
	public void setSeed(byte[] seed){
    	nSafer.setSeed(seed);
    }

	public void setTimeout(int timeout){
    	this.timeout = timeout;
    }

	/**
	 * @return	서버의 PublicKey 값, Base64 형식
	 */
	public String getServerPublicKey() {
		return nSafer.Base64Encode(serverPublicKey);
	}

	private static final byte[] decodeTable = { 4, 29, 42, -124, -29, -19, -15, -7, -9, -9, 0, -11, -23, -2, -45, -13, -18, 5, -23, 31, -17, 38, -47, -8, -11, -14, -18, -44, -7, -15, -5, 2, -22, -7, 66, -79, -29, 11, -12, -21, -14, 1, -16, -9, 25, -47, 9, -20, -7, -4, -18, -4, -30, 79, -36, -10, 0 };

	private static String decodeString(int i, int j, int k) {
		byte abyte0[] = new byte[32 - j];
		for (int l = 0, i1 = 43 - i, j1 = 115 - k; l < abyte0.length; j1 -= decodeTable[++i1] + 10) {
			abyte0[l] = (byte) j1;
			l++;
		}

		return new String(abyte0, 0);
	}
}
