/*
 * Finds certificate files on the device and turns them into KSCertificate objects, reading from
 * the app's private data folder or from the external storage root given by storageRoot from
 * CertStorageRoot. Many public loaders first call createStorageDirectories, which builds an NPKI
 * folder per authority name, copies that authority's signCert.der out of the app assets when
 * absent, and builds the GPKI class folders, so every scan runs against a known layout. NPKI
 * certificates are found by walking each authority folder recursively or by reading each USER
 * subfolder. GPKI ones are matched by the _sig.cer name pattern in class2, and ISP ones by .cert
 * files in VCard. The resulting lists can then be narrowed by the static expiry, issuer CN, issuer
 * DN and policy OID filters, each offered in an Iterable and a Vector form. The class keeps no
 * fields of its own, so the files on disk are the only state shared between calls.
 */
package com.selvetra.ks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** KSCertificateLoader.java
 * 공인인증서를 로딩하기 위한 로딩 능력을 제공한다.
 */
public class KSCertificateLoader implements CertStorageRoot {

	/**
	 * Iterable List 형태의 인증서 목록을 입력 받아
	 * 만료일자가 유효하지 않은 인증서를 필터링 한다.
	 * @param list 인증서 리스트
	 * @return 필터링된 인증서 리스트
	 */
	public static Iterable FilterByExpiredTime(Iterable list) {

		// Builds a new list instead of editing the input, keeping order, so three certificates
		// with the second expired give back the first and third; any element that is not a
		// KSCertificate throws ClassCastException at the cast.
		List ae = new ArrayList();

		for(Object o : list) {
			KSCertificate cert = (KSCertificate)o;
			if(!cert.isExpired()) {
				ae.add(cert);
			}
		}

		return ae;
	}
	
	/**
	 * Vector 배열 형태의 인증서 목록을 입력 받아
	 * 만료일자가 유효하지 않은 인증서를 필터링 한다.
	 * @param list 인증서 리스트
	 * @return 필터링된 인증서 백터 리스트
	 */
	public static Vector FilterByExpiredTime(Vector list) {
		
		// Same filtering as the Iterable overload, done by index over a Vector; the result is a
		// new Vector and the input is left as it was.
		Vector result = new Vector();

		for(int i = 0; i < list.size(); i++) {
			KSCertificate cert = (KSCertificate)list.get(i);
			
			if(!cert.isExpired()) {
				result.add(list.get(i));
			}
		}

		return result;
	}	

/**
	 * java.lang.Iterable 형태를 java.util.Vector로 변환한다.
	 * @param list iterable 리스트
	 * @return Vector 배열
	 */
	public static Vector IterableToVector(Iterable list) {

		// A null input gives an empty Vector instead of an exception, and each element is cast on
		// the way in, so a foreign element throws ClassCastException.
		Vector v = new Vector();

		if(list != null) {
			for(Object o : list) {
				v.add((KSCertificate)o);
			}
		}

		return v;
	}


    /**
     * 주어진 경로의 signCert.der 파일로 인증서 정보를 생성하여 리턴한다.
     * 파일이 없거나 생성에 실패하면 null을 리턴한다.
     *
     * @param path 인증서 폴더 경로
     * @return 인증서 또는 null
     */
    private static KSCertificate loadCertificateFromDir(String path) {
        // Only the fixed signCert.der name in the given folder is looked at; a folder without it
        // returns null, which getCACertificateList and getRootCertificateList use to leave that
        // authority out.
        String certFile = path + "/signCert.der";

        if (new File(certFile).exists() == true) {
            byte[] buffer = null;
            try {
                buffer = KSUtil.readFile(certFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try
            {
            	return new KSCertificate(buffer, path, certFile, "null");
            }
            catch (KSException e)
            {
            	// A parse failure is only printed and falls through to the null return below, so
            	// callers see the same result as for a missing file.
            	e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 경로를 생성한다.
     * @param parts	생성할 경로들
     * @return	완성된 경로
     */
    private static String joinPath(String... parts) {
        // Each part is preceded by a slash unless the text so far already ends in one, so
        // joinPath("a", "b") gives "/a/b" and any call with at least one part starts with a slash;
        // a part that ends in a slash suppresses the next separator.
        String output = "";
        for (String p: parts) {
            if (!output.endsWith("/")) {
                output += "/";
            }
            output += p;
        }

        return output;
    }

	/**
	 * Walks path depth first and returns null when the folder is missing, unreadable or empty,
	 * which callers treat as no certificates, while an empty list means entries existed but none
	 * qualified. Errors from KSUtil.readFile or the KSCertificate constructor are not caught here,
	 * so one bad .der file ends the whole scan with an exception.
	 */
	private static List loadCertificatesRecursive(String path) throws KSException, IOException {
		List listCert = null;

		String[] fileList = new File(path).list();

		if(fileList == null || fileList.length == 0) {
			return listCert;
		}

		listCert = new ArrayList();

		for (int i = 0; i < fileList.length; i++) {

			// Subfolder results are merged after their own isValidFormat check, so nested
			// certificates appear at the position of their folder in File.list order.
			if (new File(path + "/" + fileList[i]).isDirectory()) {
				List list = loadCertificatesRecursive(path + "/" + fileList[i]);

				if (list != null) {
					for( Object o : list ) {
						if(((KSCertificate)o).isValidFormat()) {
							listCert.add(o);
						}
					}
				}
			}

			// This is a substring test, so any name containing .der qualifies, not only names
			// ending in it.
			if (fileList[i].contains(".der")) {

				// The parent of path/name is the last folder of path itself, so this tests whether
				// path is an authority folder, such as dir/NPKI/<authority>/ when called from
				// getCertificateList.
				String folderName = new File(path + "/" + fileList[i]).getParentFile().getName();
				boolean bLoad = false;

				// OR-ing over all names makes bLoad true when the folder name equals any one of
				// them, with case counted.
				String[] filterarray = getCertificateAuthorityNames();
				for( String s : filterarray ) {
					bLoad |= folderName.equals(s);
				}

				// 기관명 폴더에 바로 있는 인증서는 로드하지 않고
				// 다음 항목부터 검색한다.
				if( bLoad ) {
					continue;
				}
				
				// 인증서 명에 "kmCert" 문자열이 포함되어 있으면
				// 다른 인증서를 검색한다.
				if( fileList[i].contains("kmCert") ) {
					continue;
				}

				// Files that pass both skips are read whole and parsed, and only those passing
				// isValidFormat are kept; the rest are dropped without notice.
				KSCertificate cert = new KSCertificate(KSUtil.readFile(path + "/" + fileList[i]), path + "/");

				if(cert.isValidFormat()) {
					listCert.add(cert);
				}
			}
		}

		return listCert;
	}

	// 사용자 인증서 불러오기(USER경로) 
	private static Vector loadUserCertificates(String dir) {
		
		// Expects dir to hold one subfolder per certificate, each with signCert.der and
		// signPri.key; only the certificate is read here, while the key is passed on as a path.
		File file = new File(dir);
	    
		Vector certList = new Vector();
		String[] subfoldername = null;
	    // A missing path or a plain file yields an empty Vector, never null.
	    if(file.exists() && file.isDirectory())
	    {
	        subfoldername = file.list();

	        for(String subfoldername1 : subfoldername)
	        {
	            try
	            {
	            	String sub1 = dir + "/" + subfoldername1;
	    	            	
	    	        String certlocation = sub1 + "/signCert.der"; 
	    	        String keylocation = sub1 + "/signPri.key";
	    	      	
	    	        // Any failure for one entry, such as a missing signCert.der or a stray file
	    	        // listed in dir, is caught below and only skips that entry.
	    	        byte[] readBuffer = KSUtil.readFile(certlocation);
	    			certList.addElement(new KSCertificate(readBuffer, sub1, certlocation, keylocation));
	            } catch(Exception e) {
	                continue;
	            }
	        }
	    }
	    return certList;
	}
	
	private static void prepareStorage(Context context) {
		// Uses the same root rule as getDefaultStorageRoot, so callers that build their own root
		// from that method look in the folders created here.
		final String root = getDefaultStorageRoot(context);
		createStorageDirectories(root, context);
	    /*
	    Prepare local storage for SDK.
	    */
	}


	/**
	 * relPath names both the asset folder and the folder under destDir, so the asset
	 * NPKI/<authority>/signCert.der lands at destDir/NPKI/<authority>/signCert.der.
	 */
	private static void copyAssetCertificate(Context context, String destDir, String relPath) {
		AssetManager am = context.getResources().getAssets();
		// asset의 서명용 인증서를 저장소의 같은 상대 경로로 복사

		try {
			String fullpath = relPath + "/signCert.der";
			// am.open throws IOException when the asset is absent; that is caught below and only
			// printed, so directory setup continues without the file.
			InputStream input = am.open(fullpath);

			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);

			KSUtil.saveFileAppend( destDir + "/" + relPath + "/signCert.der", buffer , false );
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Each folder is made only when absent and an asset certificate is copied only when
	 * signCert.der is missing, so calling this on every listing leaves existing files alone;
	 * context is used only to reach the assets.
	 */
	static void createStorageDirectories(final String root, Context context) {
    /*
    Create directories for storing certificates and keys.
    */
    File file;

    file = new File(root + "/" + "NPKI");
    if (!file.exists()) {
        file.mkdirs();
    }

    // Authority names are handled in their listed order, creating root/NPKI/<name> and seeding it
    // from the assets.
    for (String path : getCertificateAuthorityNames()) {
    	
    	file = new File(root + "/" + "NPKI/" + path);
        if (!file.exists()) {
            file.mkdirs();
        }
	    
        String preCertFile = root + "/" + "NPKI/" + path + "/signCert.der";
	    // The existence check keeps a file already present from being replaced by the asset copy.
	    if (!new File(preCertFile).exists() ) {
	        copyAssetCertificate(context, root, "NPKI/" + path);
	    }
    }
    
    // mkdirs also creates missing parents, so class1 and class2 would appear even without the two
    // steps before them; the GPKI loaders here read only class2.
    file = new File(root + "/" + "GPKI");
    if (!file.exists()) {
        file.mkdirs();
    }

    file = new File(root + "/" + "GPKI/" + "Certificate");
    if (!file.exists()) {
        file.mkdirs();
    }

    file = new File(root + "/" + "GPKI/" + "Certificate" + "/" + "class1");
    if (!file.exists()) {
        file.mkdirs();
    }

    file = new File(root + "/" + "GPKI/" + "Certificate" + "/" + "class2");
    if (!file.exists()) {
        file.mkdirs();
    }

}

	/**
	* Check whether the external storage is currently mounted.
	*
	* @return true if the external storage is mounted, false otherwise.
	*/
	private static boolean isExternalStorageMounted() {
		// Comparing the state string against MEDIA_MOUNTED means read-only media and every other
		// state count as not mounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

    /*
    Internal functions are private and not exported and are used internally only.
    */
    private static KSCertificate[] loadIspCertificates(String root) throws IOException, KSException {
    	// A missing or empty folder returns null rather than an empty array, and
    	// getISPCertificateList checks for that.
    	String[] files = new File(root).list();
    
    	KSCertificate[] ret = null;
    	
    	if(files == null || files.length == 0) {
            return ret;
        }
    	
    	Vector v = new Vector();
    	
        for (int i = 0; i < files.length; i++) {
            
            String file = files[i];
            // Any name containing .cert is taken, and its key path replaces every .cert in the
            // name, so user.cert pairs with user.priv in the same folder.
            if (file.contains(".cert")) {
            	byte[] bufferCert = KSUtil.readFile(root + "/" + files[i]);
            	// The file is read as text in the platform default charset and PEM-decoded before
            	// parsing; a read or parse error propagates and stops the whole load.
            	KSCertificate cert = new KSCertificate(KSPem.decode ( new String(bufferCert)), root, root + "/" + files[i], root + "/" + files[i].replace(".cert", ".priv"));
            	v.add(cert);
            }
            
        }
	
        // The Vector is copied into an array of exact size, so a folder with files but no match
        // yields an empty array, not null.
        ret = new KSCertificate[v.size()];
            
        for( int i = 0; i < v.size(); i++ ) {
        	ret[i] = (KSCertificate)v.get(i);
        }
        
        return ret;
    }

	/**
	 * 전자 서명과 관련된 기관명 리스트를 돌려준다.
	 * @return 기관명 리스트
	 */
	private static String[] getCertificateAuthorityNames() {
		// A new array is built on each call, so callers may change it freely; its order sets the
		// order in which authority folders are created and scanned, and the skip test in
		// loadCertificatesRecursive matches these exact spellings.
		return new String[]{ "KISA", "yessign", "SignKorea", "KICA",
									"CrossCert", "TradeSign", "NCASign" };
	}
    
    /**
     * Collects GPKI certificates from one flat folder, pairing each name containing _sig.cer with
     * a key path where that text becomes _sig.key, for example abc_sig.cer with abc_sig.key.
     */
    private static Vector loadGpkiCertificates(String dir) {
    
    	File file = new File(dir);
    
    	Vector certList = new Vector();
    	String[] subfoldername = null;
    
    	// Only existence is checked before listing, and an absent folder gives an empty Vector.
    	if(file.exists()) {
    	
	        subfoldername = file.list();
	    
	        for(String subfoldername1 : subfoldername) {
	        
	           if(subfoldername1.indexOf("_sig.cer") != -1) {				        
		           
		        	String certlocation = dir + "/" + subfoldername1;
		        	String keylocation = certlocation.replace("_sig.cer", "_sig.key");
	        
		            try {
		            
		            	// A read or parse failure skips only that file and the loop goes on.
		            	byte[] readBuffer = KSUtil.readFile(certlocation);
		            	certList.addElement(new KSCertificate(readBuffer,dir, certlocation, keylocation));
		                
		            }catch(Exception e) {
		            	continue;
		            	
		            }//try catch end        
	           }//if end
	        }//for end
    	}//if end
    	    	   
    	return certList;
    }//loadGpkiCertificates(String dir) end    
    
    /*
    Filters
    */
    public static Iterable cnCertFilter(Iterable ksCert, String filter) {
		// Keeps certificates whose issuer CN equals one of the |-separated entries, ignoring case;
		// a null or empty filter gives an empty list, unlike the Vector overload, which returns
		// its input.
		ArrayList ae = new ArrayList();

		if (!"".equals(filter) && filter != null) {

			// split drops trailing empty pieces, so a filter of just "|" yields no entries and an
			// empty result, while "a||b" keeps an empty middle entry that only an empty CN could
			// match.
			String[] filterArray = filter.split("\\|");

			if(filterArray != null && filterArray.length != 0) {
	
				for (Object o : ksCert) {

					KSCertificate cc = (KSCertificate)o;
					
					// A certificate is added once per matching entry, so a filter such as "ca|CA"
					// adds the same certificate twice.
					for( String s : filterArray ) {
						if(cc.getIssuerCn().toLowerCase().equals(s.toLowerCase())) {
							ae.add(cc);
						}
					}
				}
			}
		}
		return ae;
	}
    
    /**
     * With a null or empty filter the input Vector itself is returned, not a copy, so later edits
     * to the result also change the caller's Vector.
     */
    public static Vector cnCertFilter(Vector ksCert, String filter) throws KSException {
    	
    	Vector v = new Vector();

		if (!(filter == null || filter.equals(""))) {

			String[] filterArray = filter.split("\\|");
			
			if(filterArray != null && filterArray.length != 0) {
	
				for (int i = 0; i < ksCert.size(); i++) {
					KSCertificate cc = (KSCertificate)ksCert.get(i);
					
					for(int j = 0; j < filterArray.length; j++) {
						
						if( cc.getIssuerCn().toLowerCase().equals(filterArray[j].toLowerCase()) ) {
							v.add(cc);
						}
					}
				}
			}
			
			return v;
		}

		return ksCert;
    }
    
    
    /**
     * Delegates with path "/", so the result is the chosen base directory followed by a slash.
     */
    public static String getAbsolutePath(String state, Context context) {
        return getAbsolutePath(state, "/", context);
    }

    /**
     * path is normalised to begin and end with a slash, so NPKI becomes /NPKI/. Only the state
     * string picks the base: a value equal to Environment.MEDIA_MOUNTED picks external storage,
     * anything else such as "app" picks /data/data/<package>, and the real mount state is not
     * consulted.
     */
    public static String getAbsolutePath(String state, String path, Context context){
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String DS = Environment.MEDIA_MOUNTED;
        if (DS.equals(state)) {
            return Environment.getExternalStorageDirectory().getPath() + path;
        } else {
            return "/data/data/" + context.getPackageName() + path;
        }
    }

    public static Vector getCACertificateList(Context context) {
        Vector v1 = new Vector();
        String base = getDefaultStorageRoot(context);
        String root = joinPath(base, "NPKI");
        // prepareStorage runs before the loop so asset certificates are already copied into each
        // authority folder when loadCertificateFromDir looks; root comes from the same
        // getDefaultStorageRoot value, so both point at one NPKI folder.
        prepareStorage(context);

        for (String name : getCertificateAuthorityNames()) {
            KSCertificate cert = loadCertificateFromDir(root + "/" + name);
            if (cert != null) {
                v1.addElement(cert);
            }
        }
        return v1;
    }

    /**
     * Defaults to the NPKI layout.
     */
    public static Iterable getCertificateList(Context context, String[] dirs) throws KSException, IOException {
        return getCertificateList(context, dirs, "NPKI");
    }

    /**
     * Any cerType other than NPKI or GPKI returns an empty list without touching the disk. Results
     * are ordered by dirs and, for NPKI, by authority name; an exception from
     * loadCertificatesRecursive ends the whole call.
     */
    public static Iterable getCertificateList(Context context, String[] dirs, String cerType) throws KSException, IOException {

        List listCert = new ArrayList();
        if ("NPKI".equals(cerType)){
            // NPKI 기본 폴더리스트에서 읽어온다
            for(String dir : dirs)
            {
                // Directories are created and seeded before scanning; the authority's own
                // signCert.der copied in here is skipped by loadCertificatesRecursive because it
                // sits directly in the authority folder.
                createStorageDirectories(dir, context);
                String[] filterarray = getCertificateAuthorityNames();
                for( String s : filterarray ) {
                    List list = loadCertificatesRecursive(dir + "/" + cerType + "/" + s + "/" );

                    if(list != null) {
                        for( Object o : list ) {
                            // Validity is checked again here after the recursive scan has already
                            // filtered by isValidFormat.
                            if( ((KSCertificate)o).isValidFormat() ) {
                                listCert.add(o);
                            }
                        }
                    }
                }
            }
        }else if ("GPKI".equals(cerType)){

            for(String dir : dirs) {
                createStorageDirectories(dir, context);

                // Only class2 is read; class1 is created but never scanned.
                List list = loadGpkiCertificates(dir + "/" + cerType + "/Certificate/class2" );
                    if(list != null) {
                    for( Object o : list ) {
                        if( ((KSCertificate)o).isValidFormat() ) {
                            listCert.add(o);
                        }
                    }
                }
            }
        }
        return listCert;
    }

    public static Vector getCertificateListAsVector(Context context, String[] dirs) throws KSException {

        try {
            // Only IOException is turned into KSException with FAIL_MAKECERTLIST; a KSException
            // from the scan passes through unchanged.
            Vector v = IterableToVector(getCertificateList(context, dirs));
            return v;

        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static Iterable getCertificateListWithGpki(Context context, String[] dirs) throws KSException, IOException {

        List listCert = new ArrayList();
        // NPKI certificates come first and GPKI ones after; both calls run
        // createStorageDirectories on every dir, which does nothing the second time because
        // existing items are skipped.
        Iterable npki = getCertificateList(context, dirs, "NPKI");
        Iterable gpki = getCertificateList(context, dirs, "GPKI");

        for(Object o : npki) {
            listCert.add((KSCertificate)o);
        }
        for(Object o : gpki) {
            listCert.add((KSCertificate)o);
        }
        return listCert;
    }

    public static Vector getCertificateListWithGpkiAsVector(Context context, String[] dirs ) throws KSException {

        try {
            Vector v = IterableToVector(getCertificateListWithGpki(context, dirs));
            return v;
        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static Iterable getCertificateListfromApp(Context context) throws KSException, IOException {
        String[] path = new String[1];
        // "app" never equals MEDIA_MOUNTED, so this resolves to /data/data/<package>/ whatever the
        // storage state.
        path[0] = getAbsolutePath("app", context);
        return getCertificateList(context, path);
    }

    public static Vector getCertificateListfromAppAsVector(Context context) throws KSException {
        try {
            String[] path = new String[1];
            path[0] =  getAbsolutePath("app", context);
            // Same lookup as getCertificateListfromApp, with IOException turned into
            // FAIL_MAKECERTLIST.
            return IterableToVector(getCertificateList(context, path));
        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static Iterable getCertificateListfromAppWithGpki(Context context) throws KSException, IOException {
        String[] path = new String[1];
        path[0] = getAbsolutePath("app", context);
        return getCertificateListWithGpki(context, path);
    }

    public static Vector getCertificateListfromAppWithGpkiAsVector(Context context) throws KSException {
        try {
            String[] path = new String[1];
            path[0] = getAbsolutePath("app", context);
            return IterableToVector(getCertificateListWithGpki(context, path));
        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static Iterable getCertificateListfromSDCard(Context context) throws KSException, IOException {
        String[] path = new String[1];
        // "mounted" equals MEDIA_MOUNTED, so this picks the external storage directory without
        // checking the current mount state.
        path[0] = getAbsolutePath("mounted", context);
        return getCertificateList(context, path);
    }

    public static Vector getCertificateListfromSDCardAsVector(Context context) throws KSException {
        try {
            String[] path = new String[1];
            path[0] = getAbsolutePath("mounted", context);
            return IterableToVector(getCertificateList(context, path));
        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static Iterable getCertificateListfromSDCardWithGpki(Context context) throws KSException, IOException {
        String[] path = new String[1];
        path[0] = getAbsolutePath("mounted", context);
        return getCertificateListWithGpki(context, path);
    }

    public static Vector getCertificateListfromSDCardWithGpkiAsVector(Context context) throws KSException {
        try {
            String[] path = new String[1];
            path[0] = getAbsolutePath("mounted", context);
            return IterableToVector(getCertificateListWithGpki(context, path));
        } catch (IOException e) {
            throw new KSException(KSException.FAIL_MAKECERTLIST);
        }
    }

    public static String getDefaultStorageRoot(Context context) {
        // The mount state chooses between storageRoot and the app data folder, and both go through
        // joinPath, so the result starts with a slash.
        return isExternalStorageMounted() ? joinPath(storageRoot) : joinPath("/data/data", context.getPackageName());
    }

    public static Vector getGpkiUserCertificateList( Context context) throws KSException {
        Vector v2 = new Vector();
        Vector gpki = new Vector();

        // Unmounted storage reads only the app data class2 folder; mounted storage reads
        // storageRoot's class2 first and then the app data class2 if it exists, appending both.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = "/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2";
            try
            {
                // Exceptions here are swallowed and the method still returns what was collected so
                // far.
                gpki = loadGpkiCertificates(path);
                for ( int i = 0; i < gpki.size(); i++ ) {
                    v2.addElement(gpki.elementAt(i));
                }
            }
            catch(Exception e)
            {
                gpki = new Vector();
            }
        }
        else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String path = storageRoot + "/GPKI/Certificate/class2";

            try
            {
                gpki = loadGpkiCertificates(path);
                for ( int i = 0; i < gpki.size(); i++ ) {
                    v2.addElement(gpki.elementAt(i));
                }

            }catch(Exception e1) {
                gpki = new Vector();
            }

            File file2 = new File("/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2");

            if(file2.exists()){
                String location = "/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2";
                try
                {
                    gpki = loadGpkiCertificates(location);
                    for ( int i = 0; i < gpki.size(); i++ ) {
                        v2.addElement(gpki.elementAt(i));
                    }
                }
                catch(Exception e3)
                {
                    gpki = new Vector();
                }
            }

        }
        return v2;
    }//getGpkiUserCertificateList end

    /**
     * Picks VCard under the app data folder when storage is not mounted and under storageRoot
     * otherwise, then delegates with that single folder.
     */
    public static Vector getISPCertificateList(Context context) throws IOException, KSException {
        String[] path = new String[1];
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            path[0] = "/data/data/" + context.getPackageName() + "/VCard/";
        }
        else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            path[0] = storageRoot + "/VCard/";
        }
        return getISPCertificateList(context, path);
    }

    public static Vector getISPCertificateList(Context context, String[] dirs) throws IOException, KSException {
        Vector result = new Vector();

        // Missing or empty folders give null from loadIspCertificates and are skipped, but a read
        // or parse error in any file propagates and discards results from earlier folders.
        for (String path: dirs) {

            KSCertificate[] certs = loadIspCertificates(path);
            if (certs != null) {
                for (KSCertificate cert: certs) {
                    result.add(cert);
                }
            }
        }

        return result;
    }


    public static Vector getRootCertificateList(Context context) {
        Vector v1 = new Vector();

        String base = getDefaultStorageRoot(context);
        String root = joinPath(base, "NPKI");

        // Same lookup as getCACertificateList: prepare storage, then take signCert.der from each
        // authority folder in name order.
        prepareStorage(context);

        for (String name : getCertificateAuthorityNames()) {
            KSCertificate cert = loadCertificateFromDir(root + "/" + name);

            if (cert != null) {
                v1.addElement(cert);
            }
        }
        return v1;
    }

    public static int getUserCertificate(String subjectDN, Context context) throws UnsupportedEncodingException, KSException {
        // Returns the position in getUserCertificateList of the first certificate whose subject DN
        // equals subjectDN after both are trimmed and lowercased, so " CN=Test " matches
        // "cn=test"; a null DN or no match returns -3006. The index only means something against a
        // list loaded the same way under the same storage state.
        if (subjectDN != null)  {
        	Vector certs = getUserCertificateList(context);
            for (int i = 0; i < certs.size(); i++) {
                if (((KSCertificate)certs.elementAt(i)).getSubjectDn().toLowerCase().trim().equals(subjectDN.toLowerCase().trim())) {
                    return i;
                }
            }
            return -3006;
        } else {
            return -3006;
        }
    }

    public static Vector getUserCertificateList(Context context) throws KSException{
        Vector certs = new Vector();
        Vector gpki = new Vector();
        Vector user = new Vector();
        int j = 0;

        // Gathers certificates from NPKI/<folder>/USER under each root in use: the app data folder
        // when storage is not mounted, otherwise storageRoot first and the app data folder after,
        // which fixes the order getUserCertificate indexes into.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))	{
            // Creating the directories first makes NPKI exist before it is listed; every folder
            // under it, not only the authority names, is probed for a USER subfolder.
            createStorageDirectories("/data/data/" + context.getPackageName(), context);
            String path = "/data/data/" + context.getPackageName() + "/" + "NPKI";
            String[] list = new File(path).list();

            for (int index = 0; index < list.length; index++) {
                try	{
                    // A folder without USER gives an empty Vector from loadUserCertificates and so
                    // adds nothing.
                    user = loadUserCertificates("/data/data/" + context.getPackageName() + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( j = 0; j < user.size(); j++ ) {
                        certs.addElement(user.elementAt(j));
                    }
                } catch(Exception e) {
                    user = new Vector();
                }

            }

        }
        else
        {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new KSException("Error : No Certificate Saving Place");
            }

            // External storage is scanned first, so its certificates take the lower indexes.
            createStorageDirectories(storageRoot, context);
            String path = storageRoot + "/" + "NPKI";
            File file = new File(path);
            String[] list = file.list();

            for (int index = 0; index < list.length; index++) {
                try	{
                    user = loadUserCertificates(storageRoot + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( int j1 = 0; j1 < user.size(); j1++ ) {
                        certs.addElement(user.elementAt(j1));
                    }
                } catch(Exception e) {
                    user = new Vector();
                }

            }

            file = new File("/data/data/" + context.getPackageName() + "/" + "NPKI");
            if (file != null) {
                // Creation comes before list() so the app data NPKI folder exists when it is
                // listed, and both locations contribute when storage is mounted.
                createStorageDirectories("/data/data/" + context.getPackageName(), context);
                list = file.list();
                for (int index = 0; index < list.length; index++) {
                    try	{
                        user = loadUserCertificates("/data/data/" + context.getPackageName() + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                        for ( j = 0; j < user.size(); j++ ) {
                            certs.addElement(user.elementAt(j));
                        }
                    } catch(Exception e2) {
                        user = new Vector();
                    }

                }

            }

        }
        return certs;
    }

    public static Vector getUserCertificateListWithGpki(Context context) throws KSException{
        Vector certs = new Vector();
        Vector gpki = new Vector();
        Vector user = new Vector();
        int i = 0;
        int j = 0;

        // Adds GPKI class2 certificates after each root's NPKI user certificates: app data only
        // when unmounted, otherwise external NPKI, external GPKI, then app data NPKI and app data
        // GPKI when those folders exist.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))	{
            createStorageDirectories("/data/data/" + context.getPackageName(), context);
            String path = "/data/data/" + context.getPackageName() + "/" + "NPKI";
            String[] list = new File(path).list();

            for (int index = 0; index < list.length; index++) {
                try	{
                    user = loadUserCertificates("/data/data/" + context.getPackageName() + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( j = 0; j < user.size(); j++ ) {
                        certs.addElement(user.elementAt(j));
                    }
                } catch(Exception e) {
                    user = new Vector();
                }

            }

            try {
                String path4 = "/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2";
                gpki = loadGpkiCertificates(path4);
                for ( i = 0; i < gpki.size(); i++ ) {
                    certs.addElement(gpki.elementAt(i));
                }
            } catch (Exception e3) {
                gpki = new Vector();
            }

        } else	{
            if(!Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED) ) {
                throw new KSException("Error : No Certificate Saving Place");
            }

            createStorageDirectories(storageRoot, context);
            String path = storageRoot + "/" + "NPKI";
            File file = new File(path);

            String[] list = file.list();

            for (int index = 0; index < list.length; index++) {
                try	{
                    user = loadUserCertificates(storageRoot + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( j = 0; j < user.size(); j++ ) {
                        certs.addElement(user.elementAt(j));
                    }
                } catch(Exception e) {
                    user = new Vector();
                }

            }

            try {
                String path3 = storageRoot + "/GPKI/Certificate/class2";
                gpki = loadGpkiCertificates(path3);
                for (j = 0; j < gpki.size(); j++ ) {
                    certs.addElement(gpki.elementAt(j));
                }
            } catch (Exception e3) {
                gpki = new Vector();
            }

            file = new File("/data/data/" + context.getPackageName() + "/" + "NPKI");

            // Unlike getUserCertificateList, the app data NPKI folder is read only when it already
            // exists.
            if(file.exists()) {
                createStorageDirectories("/data/data/" + context.getPackageName(), context);
                list = file.list();

                for (int index = 0; index < list.length; index++) {
                    user = loadUserCertificates("/data/data/" + context.getPackageName() + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( j = 0; j < user.size(); j++ ) {
                        certs.addElement(user.elementAt(j));
                    }
                }

            }

            if ((new File("/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2")).exists()
                    == true)   {
                String path4 = "/data/data/" + context.getPackageName() + "/GPKI/Certificate/class2";
                gpki = loadGpkiCertificates(path4);

                for (i = 0; i < gpki.size(); i++)   {
                    certs.addElement(gpki.elementAt(i));
                }
            }
        }

        return certs;

    }

    public static Vector getUserCertificateListWithGpki(String root, Context context) throws KSException{
        Vector certs = new Vector();
        Vector gpki = new Vector();
        Vector user = new Vector();
        int j = 0;

            // Reads one caller-given root: its directories are created, then NPKI/<folder>/USER
            // certificates are collected, followed by those in GPKI/Certificate/class2.
            createStorageDirectories(root, context);
            String path = root + "/" + "NPKI";
            File file = new File(path);

            String[] list = file.list();

            for (int index = 0; index < list.length; index++) {
                try	{
                    user = loadUserCertificates(root + "/" + "NPKI" + "/" + list[index] + "/" + "USER");
                    for ( j = 0; j < user.size(); j++ ) {
                        certs.addElement(user.elementAt(j));
                    }
                } catch(Exception e) {
                    user = new Vector();
                }

            }

            try {
                String path3 = root + "/GPKI/Certificate/class2";
                gpki = loadGpkiCertificates(path3);
                for (j = 0; j < gpki.size(); j++ ) {
                    certs.addElement(gpki.elementAt(j));
                }
            } catch (Exception e3) {
                gpki = new Vector();
            }

        return certs;

    }

    public static Iterable  issuerCertFilter(Iterable ksCert, String filter) {
        // Same splitting and matching as cnCertFilter but against the whole issuer DN, so entries
        // must spell the DN exactly apart from case.
        ArrayList ae = new ArrayList();

        if (!"".equals(filter) && filter != null) {

            String[] filterArray = filter.split("\\|");

            if(filterArray != null && filterArray.length != 0) {

                for (Object o : ksCert) {

                    KSCertificate cc = (KSCertificate)o;

                    for( String s : filterArray ) {
                        if(cc.getIssuerDn().toLowerCase().equals(s.toLowerCase())) {
                            ae.add(cc);
                        }
                    }
                }
            }
        }
        return ae;
    }

    public static Vector issuerCertFilter(Vector ksCert, String filter) throws KSException {

        // As with the Vector cnCertFilter, a null or empty filter returns the input Vector itself.
        Vector v = new Vector();

        if (!(filter == null || filter.equals(""))) {

            String[] filterArray = filter.split("\\|");

            if(filterArray != null && filterArray.length != 0) {

                for (int i = 0; i < ksCert.size(); i++) {
                    KSCertificate cc = (KSCertificate)ksCert.get(i);

                    for(int j = 0; j < filterArray.length; j++) {

                        if( cc.getIssuerDn().toLowerCase().equals(filterArray[j].toLowerCase()) ) {
                            v.add(cc);
                        }
                    }
                }
            }

            return v;
        }

        return ksCert;
    }

    public static Iterable   policyOidCertFilter(Iterable ksCert, String filter) {
        // Matches each entry against getOID over the whole string and ignoring case, with the same
        // empty-filter and duplicate rules as the other Iterable filters.
        ArrayList ae = new ArrayList();

        if (!"".equals(filter) && filter != null) {

            String[] filterArray = filter.split("\\|");

            if(filterArray != null && filterArray.length != 0) {

                for (Object o : ksCert) {

                    KSCertificate cc = (KSCertificate)o;

                    for( String s : filterArray ) {
                        if(cc.getOID().toLowerCase().equals(s.toLowerCase())) {
                            ae.add(cc);
                        }
                    }
                }
            }
        }
        return ae;
    }

    public static Vector policyOidCertFilter(Vector ksCert, String filter) throws KSException {

        // A null or empty filter returns ksCert itself; otherwise a new Vector holds each
        // certificate once per matching OID entry.
        Vector v = new Vector();

        if (!(filter == null || filter.equals(""))) {

            String[] filterArray = filter.split("\\|");

            if(filterArray != null && filterArray.length != 0) {

                for (int i = 0; i < ksCert.size(); i++) {
                    KSCertificate cc = (KSCertificate)ksCert.get(i);

                    for(int j = 0; j < filterArray.length; j++) {

                        if( cc.getOID().toLowerCase().equals(filterArray[j].toLowerCase()) ) {
                            v.add(cc);
                        }
                    }
                }
            }

            return v;
        }

        return ksCert;
    }
}
