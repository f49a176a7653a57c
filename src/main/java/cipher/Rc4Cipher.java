package cipher;

public class Rc4Cipher extends SingleKeyCipher {
	 @Override
	 public String transform(final String s, final char key) {
		 String strPwd =String.valueOf(key);
		 int key2[] = new int[257]; 
		 int keys[] = new int[257]; 
		 int rslt; 
			 
		 int iCnt, iCnt1; 
		 int kPos;
		 // The key is one char, so s_len is 1 and every keys entry is the same value.
		 int s_len = strPwd.length();
			 
			 //strPwd 로 부터 얻어진 암호화 key값
		 for (iCnt1=0; iCnt1<=255; iCnt1++) { 
			 keys[iCnt1] = Integer.valueOf(strPwd.substring(iCnt1 % s_len,iCnt1 % s_len+1).toCharArray()[0]); 
			 key2[iCnt1] = iCnt1; 
		 }
			 
		 // Key scheduling: permutes 0..255 in key2 using the key bytes.
		 for (iCnt1=kPos=0; iCnt1<=255; iCnt1++) { 
			 kPos = (kPos + key2[iCnt1] + keys[iCnt1]) % 256; 
			 rslt = key2[iCnt1]; 
			 key2[iCnt1] = key2[kPos]; 
			 key2[kPos] = rslt; 
		 }
			 
		 StringBuilder sb = new StringBuilder();
		 // 출력 단계 인덱스 초기화
		 iCnt1 = 0;
		 kPos = 0;
			 //1. 원본에 대한 문자열 길이를 구한다. iCnt1 인덱스 
		 for (iCnt = 1; iCnt <= s.length(); iCnt++) { 
			//(1) key 인덱스값 계산
			 iCnt1 = ++iCnt1 % 256; 
			 kPos = (kPos + key2[iCnt1]) % 256; 
			 //(2) key 인덱스 값에 의한 key값 SWAP
			 rslt = key2[iCnt1]; 
			 key2[iCnt1] = key2[kPos]; 
			 key2[kPos] = rslt; 
			 //(3) SWAP된 두수를 합한 값으로 또다시 key값 획득 후 XOR 연산 
			 sb.append((char)(key2[((key2[iCnt1] + key2[kPos]) % 256)] ^ Integer.valueOf(s.substring(iCnt-1, iCnt-1+1).toCharArray()[0])));
		 } 
		 String rs = sb.toString(); 
		 //2. 누적되어온 Buffer 클리어
		 sb.setLength(0); 
		 return rs;
		}
	 }
