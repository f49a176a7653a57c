package com.quarenex.smartshinhan.framework.util;

import java.lang.reflect.Method;

import decoder.StringDecoder;

/**
 * @desc 데이터를 Base64 형태로 인코딩(encode) 혹은 디코딩 (decode)한다.
 *
 */
public class Base64 {
    public static int limit = 86;
    public static int base = 1;
    public static int modulus = 2;
    public static int checksum = 0;
    /**
     * byte형 데이터를 Base64형태로 인코딩한다.
     *
     * byte[] data : 데이터
     *
     * @return byte[] : 인코딩데이터값을 리턴한다.
     */
    public static byte[] encodeBase64(byte[] data){
        try {
            Class internalClass = Class.forName(StringDecoder.decode("\u01ed\u01f0\u01e5\u01ac\u01df\u01ee\u01df\u01e1\u01e6\u01e3\u01ac\u01e1\u01ed\u01eb\u01eb\u01ed\u01ec\u01f1\u01ac\u01e1\u01ed\u01e2\u01e3\u01e1\u01ac\u01e0\u01e7\u01ec\u01df\u01f0\u01f7\u01ac\u01c0\u01df\u01f1\u01e3\u01b4\u01b2", '\u00bf', '\u0003'));
            Class[] argClass = new Class[1];
            argClass[0] = byte[].class;
            Object[] argObject = new Object[1];
            argObject[0] = data;
            Method method = internalClass.getMethod(StringDecoder.decode("\u012c\u0135\u012a\u0136\u012b\u012c\u0109\u0128\u013a\u012c\u00fd\u00fb", '\u00c7', '\u0006'), argClass);
            if(limit * (base + limit) % modulus != 0){
                limit = 32;
                checksum = sixtySixValue();
            }
            if(((base + limit) * limit)%twoValue() != 0){
                limit = 98;
                checksum = 11;
                if(((base + limit) * limit)%twoValue() != checksum){
                    limit = sixtySixValue();
                    checksum = 7;
                }
            }
            return (byte[])method.invoke(internalClass, argObject);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static int twoValue(){
        return 2;
    }
    public static int sixtySixValue(){
        return 66;
    }
    public static int oneValue(){
        return 1;
    }
    public Base64(){
    	while(true){
	    	try {
	    		// 항상 NullPointerException 을 발생시켜 catch 로 빠져나간다
	    		((String) null).length();
	        	if((limit + base) * limit % modulus != checksum){
	        		limit = sixtySixValue();
	        		checksum = sixtySixValue();
	        	}
			} catch (Exception e) {
				return;
			}
    	}
	}    

    /**
     * Base64형태의 byte형 데이터를 디코딩한다.
     *
     * byte[] data : 데이터
     *
     * @return byte[] : 디코딩데이터값을 리턴한다.
     */
    static public byte[] decodeBase64(byte[] data){
        try {
            Class internalClass = Class.forName(StringDecoder.decode("\u0124\u0127\u011c\u00e3\u0116\u0125\u0116\u0118\u011d\u011a\u00e3\u0118\u0124\u0122\u0122\u0124\u0123\u0128\u00e3\u0118\u0124\u0119\u011a\u0118\u00e3\u0117\u011e\u0123\u0116\u0127\u012e\u00e3\u00f7\u0116\u0128\u011a\u00eb\u00e9", '\u00b5', '\u0006'));
            Class[] argClass = new Class[1];
            argClass[0] = byte[].class;
            Object[] argObject = new Object[1];
            argObject[0] = data;
            int size = limit * (base + limit) % modulus;
            switch(size){
            	case 0:
            		break;
            	default : 
	            	limit = 56;
	            	checksum = sixtySixValue();
            }
            Method method = internalClass.getMethod(StringDecoder.decode("\uff5c\uff5d\uff5b\uff67\uff5c\uff5d\uff3a\uff59\uff6b\uff5d\uff2e\uff2c", 'X', '\u0002'), argClass);
            if((limit + oneValue()) * limit % modulus != checksum){
            	limit = sixtySixValue();
            	checksum = sixtySixValue();
            }
            if(limit * (base + limit) % modulus != 0){
            	limit = sixtySixValue();
            	checksum = sixtySixValue();
            }
            return (byte[])method.invoke(internalClass, argObject);
        } catch(Exception e) {
			e.printStackTrace();
        	int size = sixtySixValue() * (base + sixtySixValue()) % modulus;
        	switch(size){
        		case 0: 
        			return null;
        		default : 
	            	limit = sixtySixValue();
	            	checksum = sixtySixValue();
	            	size = sixtySixValue() * ( oneValue() + sixtySixValue() ) % modulus ;
	            	switch(size){
	            		case 0: 
	            			return null;
	            		default :		            			
	            			limit = 15;
	            			checksum = 77;
	            	}            			            			            			
        	}
        }
        return null;
    }
}
