/*
 * Stateless helpers for an INI plugin: they convert bytes to and from hex text, pack bytes into
 * 5-bit values, re-decode strings between ISO-8859-1 and KSC5601, load class resources and
 * property files, emit JavaScript that rebuilds a string piece by piece, and split delimited
 * strings into Properties. The class has no fields, so no call depends on another having run
 * first. Several short overloads only delegate to a fuller overload with fixed defaults:
 * 64-character chunks, the external script include switched on, and no URL decoding.
 */
package com.lordara.xsafe.iniplugin;

import com.lordara.pki.util.Base64Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class INIPluginDataUtil {
	
    /**
     * Zeroes a decrypted password; a keypad decryption that failed leaves it null, with nothing to zero.
     */
    static void wipe(char[] password) {
        if (password != null) {
            // Arrays.fill writes into the array itself, so every other reference to the same array
            // also sees the zeros.
            Arrays.fill(password, '\0');
        }
    }

    /**
     * Base64 으호 디코딩한다.
     */	
    public byte[] base64Decode(byte[] data) throws Exception{
        return Base64Util.decode(data);
    }

    /**
     * Base64 으호 인코딩한다.
     */
    public byte[] base64Encode(byte[] data) throws Exception{
        return Base64Util.encode(data);
    }
    
    /**
     * 서버 IP 체크 NULL 또는 허용IP 목록 반환
     */
    public String checkServerIP(String serverIP[]){
    	// 현재 서버의 IP
    	String current_ip = null;
    	try {
    		String hostname = InetAddress.getLocalHost().getHostName();
    		InetAddress[] addrs = InetAddress.getAllByName(hostname);
    		for (int i = 0 ; i < addrs.length ; i++) {
    			current_ip = addrs[i].getHostAddress();
    			for(int j = 0; j < serverIP.length ; j++){
    				if(current_ip.equals(serverIP[j])){
    					return null;
    				}
    			}
    		}
    	} catch(Exception e) {
    		// A lookup failure returns the exception text, so a non-null result covers both a
    		// failed lookup and a host that is not in the list.
    		return e.toString();
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	for(int j = 0; j < serverIP.length ; j++){
    		sb.append("[");
    		sb.append(serverIP[j]);
    		sb.append("]");
    	}
    	
    	return sb.toString();
    }

    /**
     * 바이트 배열을 16진수 문자 바이트로 변환
     */
    public byte[] convertHex(byte[] b){
        char[] chars = { '0', '1', '2', '3',
    			     '4', '5', '6', '7',
    		             '8', '9', 'a', 'b',
    			     'c', 'd', 'e', 'f' };
        int length = b.length;
        byte[] newArray = new byte[length*2];
        int j = 0;
        for(int i=0; i<length;i++){
            // The mask after the unsigned shift keeps only the high nibble of the sign-extended
            // byte, e.g. 0x3A gives '3','a' and -1 gives 'f','f'.
            newArray[j++] = (byte)chars[(b[i] >>> 4) & 0xF];
            newArray[j++] = (byte)chars[b[i] & 0xF];
        }
        return newArray;
    }

    /**
     * latin1 문자열을 ksc5601 문자열로 변환
     */
    public String etk(String value) throws Exception{
        // ISO-8859-1 turns each char up to U+00FF into one raw byte, which is then decoded as
        // KSC5601. kte does the reverse.
        byte[] tmp = value.getBytes("8859_1");
        return new String(tmp, "KSC5601");
    }
    
    /**
     * InputStream 을 문자열로 변환
     */
    public String getInputString(InputStream in) throws Exception {
    	StringBuilder sb = new StringBuilder();
    	int c = -1;
    	while((c=in.read()) != -1) sb.append((char)c);
    	return sb.toString(); 
    }
    
    /**
     * ksc5601 문자열을 latin1 문자열로 변환
     */
    public String kte(String value) throws Exception{
        byte[] tmp = value.getBytes("KSC5601");
        return new String(tmp, "8859_1");
    }

    /**
     * 리소스로 부터 InputStream 생성
     */
    public InputStream loadInputStream(String strFile) throws Exception{
        // Passing this makes the resource name resolve against the runtime class of this object.
        return loadInputStream(this, strFile);
    }

    /**
     * 파일로 부터 Properties 생성
     */
    public Properties loadProperties(String inStr) throws Exception {
        File inFile = new File(inStr);
        if ( !inFile.exists() ) {
            throw new IllegalArgumentException((String)null + " file not found");
        }
        FileInputStream inStream = null;
        BufferedInputStream buffer = null;
        Properties prop = new Properties();
        try {
            inStream = new FileInputStream(inFile);
            buffer = new BufferedInputStream(inStream);
            // Properties.load reads key=value lines and decodes the bytes as ISO-8859-1.
            prop.load(buffer);
        } finally {
            try {
                // Any exception from closing is swallowed, so the loaded Properties are still
                // returned.
                buffer.close();
                inStream.close();
            } catch (Exception ex) {}
        }
        return prop;
    }

    /**
     * 값을 5비트 단위로 부호화
     */
    public String make5BitToString(byte[] data){
        int length = data.length;		//길이 설정
        int copy = length/5;			//바이트 배열에서 얼마만큼의 값이 있는가
        int iRest = length%5;			//나머지 바이트의 수
        int oSize = copy * 8;		//바이트 배열을 변환 했을때 설정할 새로운 배열의크기..
        byte[] b = null;			//5바이트 단위로 맞춘 입력
        byte[] out = null;	//길이 만큼 담아줄 공간
        StringBuilder sb = new StringBuilder();

        // Zero bytes pad the input to a whole number of 5-byte groups, and each group yields 8
        // output values.
        if(iRest != 0){
            oSize += 8;
            byte[] b2 = new byte[(copy+1)*5];
            System.arraycopy(data, 0, b2, 0, length);
            b = b2;
            for(int i=length;i<b.length;i++){
                b[i] = 0x00;
            }
        }else{
            b = data;
        }
        out = new byte[oSize];
        // 변환 5 byte -> 8 byte
        for(int i=0,j=0;i<out.length;i+=8,j+=5){
            out[i]=(byte)((b[j] & 0xF8) >>> 3);
            out[i+1]=
                (byte)(((b[j] & 0x7) << 2) | ((b[j+1] & 0xC0) >>> 6));
            out[i+2]=
                (byte)((b[j+1] & 0x3E) >> 1);
            out[i+3]=
                (byte)(((b[j+1] & 0x1) << 4) | ((b[j+2] & 0xF0) >>> 4));
            out[i+4]=
                (byte)(((b[j+2] & 0xF) << 1) | ((b[j+3] & 0x80) >>> 7));
            out[i+5]=
                (byte)((b[j+3] & 0x7C) >> 2);
            out[i+6]=
                (byte)(((b[j+3] & 0x3) << 3) | ((b[j+4] & 0xE0) >>> 5));
            out[i+7]=
                (byte)(b[j+4] & 0x1F);
                }
        //최종 적으로 값 스트링으로 치환
        for(int i=0;i< out.length;i++){
            // Values are written in base 16 without padding, so 0-15 take one digit and 16-31 take
            // two. The example above becomes "1f1c000000".
            sb.append(Integer.toString(out[i],16));
        }
        return sb.toString();
    }

    /**
     * 바이트변환 스트링
     */
    public String makeByteToHexa(byte[] data){
        int length = data.length*2;		//길이 설정
        byte[] out= new byte[length];	//길이 만큼 담아줄 공간
        StringBuffer sb = new StringBuffer();

        for(int i =0, j=0;j<out.length;i++){
            // Each nibble is from 0 to 15, so it prints as one digit and every byte gives exactly
            // two, e.g. {0x0A,0xF3} gives "0af3".
            out[j] = (byte)((data[i] & 0xF0) >>> 4);
            out[j+1] = (byte)(data[i] & 0xF);
            j+=2;
        }
        for(int i=0;i<out.length;i++){
            sb.append(Integer.toString(out[i],16));
        }

        return sb.toString();
    }

    /**
     * file 데이터 객체를 form data 문자열로 반환
     */
    public String makeFileToFormData(String strfile){
        String key = System.getProperty("line.separator"); //줄 구분자 추출

        // StringTokenizer treats every char of the separator as a delimiter, so "\r\n" splits on
        // either char and blank lines are dropped.
        StringTokenizer token = new StringTokenizer(strfile,key); //스트링 분할
        StringBuilder sb = new StringBuilder(); //리턴할 값 저장 공간
        String str_file = null; //파일 데이터
        while(token.hasMoreElements()){
            String str = token.nextToken();
            // Only the first '=' splits a line, so "k=x=y" becomes key "k" with value "x=y"
            // URL-encoded. The key itself is never encoded, and a line without '=' becomes
            // "line=".
            int iKey = str.indexOf("=");

            //값이 없다면 빈 값으로 처리
            if(iKey == -1){
                str_file = str;
                str = "";
            }else{
                str_file = str.substring(0,iKey);
                str = URLEncoder.encode(str.substring(iKey+1));
            }

            sb.append(str_file);
            sb.append("=");
            sb.append(str);
            sb.append("&");
        }

        str_file = sb.toString();
        int len = str_file.length();
        // This drops the trailing '&'. Empty input gives "". Example: "a=1 2" and "b" on two lines
        // give "a=1+2&b=".
        if(len>1){
            str_file = str_file.substring(0,len-1);
        }
        return str_file;
    }

    /**
     * 자바 스크립트 용 문자열 생성
     */
    public String makeJavaScript(String srcfile, String dummyfile, String key)throws Exception{
        // Always includes the external script tag.
        return makeJavaScript(srcfile, dummyfile, key, true);
    }

    /**
     * 자바 스크립트 용 문자열 생성
     */
    public String makeScriptString(String value, String name) {
        return makeScriptString(value, name, 64);
    }


    /**
     * cnt 스트링 분석
     */
    public Properties parseFileToken(String in,
        boolean encode,
        String fileTerm,
        String qTerm) throws Exception {

        String sCnt = "cnt=";
        String strFileNameKey = "fn";
        String strFileDummyKey = "fd";
        String strFileSizeKey = "fs";
        String strFileEncrypt = "en";
        String strKey = null;
        String strValue = null;
        Properties prop = new Properties();

        //받은 문자열 중에서 파일의 개수을 추출
        int iCnt = in.indexOf(sCnt);
        // The input must start its count as "cnt=N" closed by fileTerm, and 4 skips "cnt=".
        int iCntEnd = in.indexOf(fileTerm, iCnt);
        strValue = in.substring(iCnt+4, iCntEnd);
        prop.put("cnt", strValue);
        int fileCount = Integer.parseInt(strValue);
        int begin = iCntEnd+1;
        // Each file then has four fields in fixed order: en, fn, fd and fs. Each field opens with
        // qTerm and closes with fileTerm. The +1 offsets assume both terms are single characters.
        // Example with "&" and "=": "cnt=1&=Y&=a.txt&=x1&=100" gives cnt=1, en1=Y, fn1=a.txt,
        // fd1=x1 and fs1=100.
        for(int i=0;i< fileCount;i++){
            int keynum = i+1;
            strKey = strFileEncrypt+keynum;  // en1,en2,...,enN

            //파일 암호화 정보 명 입력
            begin = in.indexOf(qTerm, begin)+1;
            int end = in.indexOf(fileTerm, begin);
            strValue = in.substring(begin, end);
            prop.put(strKey, strValue);

            strKey = strFileNameKey+keynum;   // fn1,fn2,...,fnN

            //파일 명 입력
            begin = in.indexOf(qTerm, begin)+1;
            end = in.indexOf(fileTerm, begin);
            strValue = in.substring(begin, end);
            prop.put(strKey, strValue);

            strKey = strFileDummyKey+keynum;   // fd1,fd2,...,fdN

            //파일 발송 명 입력
            begin = in.indexOf(qTerm, begin)+1;
            end = in.indexOf(fileTerm, begin);
            strValue = in.substring(begin, end);
            prop.put(strKey, strValue); //발송 명

            strKey = strFileSizeKey+keynum;   // fs1,fs2,...,fsN
            //파일 사이즈 입력
            begin = in.indexOf(qTerm, begin)+1;
            end = in.indexOf(fileTerm, begin);

            // The final field may run to the end of the input with no closing fileTerm.
            if ( end == -1 ) end = in.length();

            strValue = in.substring(begin, end);
            prop.put(strKey, strValue);
        }

        return prop;
    }

    /**
     * str Token 분석
     */
    public Properties parseToken(String inputStr, String firstToken, String secondToken)throws Exception {
        return parseToken(inputStr, false, firstToken, secondToken);
    }

    /**
     * hex string print
     */
    public void printHex(byte[] data){
        for(int i=0;i<data.length;i++){
            // The & 0xFF prints bytes as unsigned values without zero padding, e.g. 5 prints as
            // 0x5 and -1 as 0xff.
            System.out.print("0x"+Integer.toHexString(data[i] & 0xFF) + ",");
        }
        System.out.println();
    }

    /**
     * 16진수 reConvert
     */
    public byte[] reconvertHex(byte[] data){
        // This is the inverse of convertHex on pairs of ASCII hex digits, in either case. An odd
        // trailing digit is ignored by the integer division.
        int oLength = data.length/2;
        int num = 0, i = 0;
        byte[] newArray = new byte[oLength];

        for (i = 0; i < oLength; i++, num += 2) {
        byte b1 = (byte) Character.digit((char)(data[num]), 16);
        b1 = (byte)( (b1 << 4) & 0xF0 );
        byte b2 = (byte) Character.digit((char)(data[(num+1)]), 16);
        // & binds tighter than |, so the low nibble joins the high nibble already shifted into b1.
        // For example, "3a" gives 0x3A.
        newArray[i] = (byte) (b1 | b2 & 0xF);
        }

        return newArray;
    }

    /**
     * 문자열 대치
     */
    public String replaceString(String src, String findStr, String repStr) {
        StringBuilder buffer = new StringBuilder();
        int len = findStr.length();
        int start = 0;
        int end = 0;

        while (true) {
            end = src.indexOf(findStr, start);
            if (end == -1) break;
            buffer.append(src.substring(start, end));
            buffer.append(repStr);
            // The search resumes after the match, so replaced text is never rescanned and matches
            // do not overlap, e.g. "aaa" with "aa"→"b" gives "ba".
            start = end + len;
        }

        buffer.append(src.substring(start));

        return buffer.toString();
    }

    /**
     * 리소스로 부터 InputStream 생성
     */
    public InputStream loadInputStream(Object invoker, String targetName) throws Exception{
        // A relative name resolves against the invoker's package, while a leading '/' starts from
        // the classpath root. A null result becomes an exception, so callers never receive null.
        InputStream in = invoker.getClass().getResourceAsStream(targetName);
        if ( in == null ) {
            throw new Exception("fail to load InputStream");
        }
        return in;
    }

    public String makeJavaScript(String ecValue, String jsName, String key, boolean isLocal)throws Exception{
        StringBuilder js = new StringBuilder();

        String val = ecValue;

        // Every char of key is a delimiter, and empty pieces are skipped.
        StringTokenizer st = new StringTokenizer(val, key);

        if(isLocal){
            js.append("<script language=javascript src=\"");
            js.append(jsName);
            js.append("\"></script>\n");
        }

        String strPrefix = "s";
        js.append("<script language=\"javascript\">\nvar ");
        js.append(strPrefix);
        js.append("=\"\";\n");

        // Each piece is appended to JavaScript variable s with a newline escape. The page must
        // supply Idecrypt, for example through the script included when isLocal is true.
        while(st.hasMoreTokens()){
            js.append(strPrefix);
            js.append(" +=\"");
            js.append(st.nextToken());
            js.append("\\n\";\n");
        }
        js.append("document.write(Idecrypt(");
        js.append(strPrefix);
        js.append("));\n</script>");
        return js.toString();
    }

    public String makeScriptString(String value, String name, int bsize) {
        int length = value.length();
        // Example: 130 characters with bsize 64 give two full 64-character appends and one
        // 2-character append. A bsize of zero throws ArithmeticException.
        int iCnt = length/bsize;
        int iRest = length%bsize;
        StringBuilder jsSb = new StringBuilder();

        jsSb.append(name);
        jsSb.append("=\"\";\n");
        int j = 0;
        for(;j<iCnt;j++){
            jsSb.append(name);
            jsSb.append("+=\"");
            jsSb.append(value.substring(j*bsize, (j+1)*bsize));
            jsSb.append("\";\n");
        }

        if(iRest != 0){
            jsSb.append(name);
            jsSb.append("+=\"");
            // After the loop j equals iCnt, so the remainder starts at iCnt*bsize.
            jsSb.append(value.substring(j*bsize));
            jsSb.append("\";\n");
        }

        return jsSb.toString();
    }

    public Properties parseToken(String inputStr, boolean encode, String firstToken, String secondToken)throws Exception{
        Properties prop = new Properties();
        String strKey = null;
        String strValue = null;
        StringTokenizer st = new StringTokenizer(inputStr, firstToken);

        while(st.hasMoreTokens()){
            // Leading delimiters are skipped, so "=1" gives key "1" with an empty value. Tokens
            // after the second one are ignored.
            StringTokenizer st_ = new StringTokenizer(st.nextToken(), secondToken);
            strKey = st_.nextToken();

            if(st_.hasMoreTokens()){
                strValue = st_.nextToken();
            }else{
                strValue = "";
            }

            if(encode) strValue = URLDecoder.decode(strValue);
            Object val = prop.get(strKey);

            // A repeated key turns its value into a Vector of strings in arrival order. For
            // example, "a=1&b=2&a=3" gives a→[1,3] and b→"2", so callers must check the value's
            // type.
            if (val == null) {
                prop.put(strKey, strValue);
            } else if (val instanceof String) {
                Vector add = new Vector();
                add.addElement(val);
                add.addElement(strValue);
                prop.put(strKey, add);
            } else {
                ((Vector)val).addElement(strValue);
                prop.put(strKey, val);
            }
        }

        return prop;
    }
}
