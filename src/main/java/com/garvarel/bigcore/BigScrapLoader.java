/*
 * Fetches a service definition over HTTP and returns it as text. When the URL's last path segment
 * holds Hangul, that segment is percent-encoded. In test mode the response body is returned as
 * UTF-8. Otherwise it is AES-decrypted with the key from BigScrapHelper.getKey and Base64-decoded
 * into ZIP bytes, and the first file entry of that archive is returned. All methods are static and
 * keep no state.
 */
package com.garvarel.bigcore;

import android.util.Base64;

import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

// staic function class
public final class BigScrapLoader {

    /**
     * 서비스를 요청한다.<br>
     *
     * @param serviceId 서비스 URL
     * @return 서비스 디테일 정보(JSON)
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws IOException
     */
    public static String loadService(String serviceId, int readTimeOut) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        // Defaults to the non-test, encrypted path.
        return loadService(serviceId, readTimeOut, false);
    }

    /**
     * 서비스를 요청한다.<br>
     *
     * @param serviceId 서비스 URL
     * @param isTest    테스트 모드 유무
     * @return 서비스 디테일 정보(JSON)
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws IOException
     */
    public static String loadService(String serviceId, int readTimeOut, boolean isTest) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        String request_url = serviceId;

        // The file name is everything after the last '/'; for ".../svc/가.js" it is "가.js".
        String fileName = serviceId.substring(serviceId.lastIndexOf("/") + 1);

        // Matches any Hangul jamo or syllable; names without one are requested unchanged.
        boolean isContainHangole = fileName.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*");
         
        if (isContainHangole) {
            String encodeFile = URLEncoder.encode(fileName, "UTF-8");
            // replace swaps every occurrence of the file name in the URL, not only the last
            // segment, for its UTF-8 percent-encoding.
            request_url = serviceId.replace(fileName, encodeFile) ;
        } 

        URL url = new URL(request_url);

        HttpURLConnection con = (HttpURLConnection) url.openConnection();

        // The one value, in milliseconds, bounds both connecting and each read.
        con.setConnectTimeout(readTimeOut);
        con.setReadTimeout(readTimeOut);

        con.connect();

        InputStream conIn = con.getInputStream();

        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        BigScrapHelper.copy(conIn, os);

        conIn.close();

        byte[] ret = os.toByteArray();
        os.close();

        if (isTest) {
            return new String(ret, "UTF-8");

        } else {

            // The key bytes use the platform default charset, and "AES" leaves mode and padding to
            // the provider.
            SecretKeySpec skeySpec = new SecretKeySpec(BigScrapHelper.getKey().getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            // Decryption yields Base64 text, which decodes to the ZIP archive bytes.
            ret = Base64.decode(cipher.doFinal(ret), Base64.NO_WRAP);

            ZipArchiveInputStream in = new ZipArchiveInputStream(new ByteArrayInputStream(ret));

            byte[] entryData = null;

            ArchiveEntry entry = in.getNextEntry();

            // Directory entries are only logged; the first file entry is read to its end and
            // returned, so any later entries are ignored.
            while (entry != null) {

                // if it's a file.
                if (!entry.isDirectory()) {
                    os = new ByteArrayOutputStream(1024);
                    BigScrapHelper.copy(in, os);

                    in.close();

                    entryData = os.toByteArray();

                    os.close();

                    // Decoded with the platform default charset, unlike the UTF-8 test path.
                    return new String(entryData);

                } else {
                    Log.w(entry.getName());
                }

                entry = in.getNextEntry();
            }

            return new String(entryData);
        }
    }
}
