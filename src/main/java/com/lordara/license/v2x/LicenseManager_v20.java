package com.lordara.license.v2x;

import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;
import com.lordara.license.LicenseVerifier;
import com.lordara.license.LocalSystem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * v2.0 라이센스 데이터로 제품리스트를 구성하는 매니저.
 * COMMON 제품의 공통 정보를 각 제품에 적용하고, 로컬 호스트의 IP에 의해
 * 사용 가능한 제품들을 걸러낸다.
 */
public class LicenseManager_v20 extends LicenseManager {
    final static String detailVersion = "2.0.6";
	Hashtable localProductList = null; //LicenseManager_v20을 호출하는 클라이언트 호스트의 IP에 의해 걸러진 제품리스트
	Hashtable periodCheckers = null; //제품별 periodChecker리스트

	/**
	 * 라이센스용 제품리스트를 생성하고, 이 제품리스트에서 매니저를 사용하는
	 * 클라이언트 호스트의 IP에 의해 사용권한리스트를 걸러낸다.
	 */
	public LicenseManager_v20(String licenseStr) throws LicenseException {
		//Parser에의해 리스트가 생성됨(COMMON포함)
		ArrayList productList = new LicenseDataParser_v20().parseProductList(licenseStr);
		
		//COMMON Product를 모든 Product에 적용시킴(Wrapping)
		commonWrap(productList);
		
		//현재IP가 매칭되는 제품들만으로 리스트 구성
		localProductList = new Hashtable();
		hostFilter(productList, localProductList);
		
		//Period를 위한 Checker리스트를 생성
		periodCheckers = new Hashtable();
	}
	
	/**
	 * COMMON Product의 정보를 나머지 Product들에 적용한다.
	 */
	void commonWrap(ArrayList productList) throws LicenseException {
		Product common = null;
		int size = productList.size();
		for(int i=0; i<size; i++) {
			Product p = (Product)productList.get(i);
			// The first product named COMMON is used. Data without one is rejected.
			if(p.getName().equals("COMMON")) {
				common = p;
				break;
			}
		}
		if(common == null)
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "공통부가 없습니다");
		for(int i=0; i<size; i++) {
			Product p = (Product)productList.get(i);
			if(p.getName().equals("COMMON"))
				continue;
			// COMMON itself is not wrapped and is later excluded by hostFilter.
			p.commonWrap(common);
		}
	}
	
	/**
	 * 멀티쓰레드 사용을 위해 synchronized.
	 * @param productName 검증용객체를 생성할 제품명
	 * @return 제품에 해당되는 LicenseVerifier를 생성해서 리턴한다.
	 */
	protected synchronized LicenseVerifier createVerifier(String productName) throws LicenseException {
		Product product = (Product)localProductList.get(productName);
		if(product == null)
			throw new LicenseException(LicenseException.INVALID_PRODUCT, productName+" (은)는 본 호스트에 허용된 라이센스 제품이 아닙니다.");
		// One checker per product name, created lazily and shared by all verifiers of that
		// product. The method is synchronized so concurrent calls create only one.
		PeriodChecker periodChecker = (PeriodChecker)periodCheckers.get(productName); //periodChecker를 가져온다
		if(periodChecker == null) {
			String period = product.getPeriod();
			// A product without check.period gets PeriodChecker(1, -1).
			if(period == null)
				periodChecker = new PeriodChecker(1, -1);
			else
				periodChecker = new PeriodChecker(period);
			periodCheckers.put(productName, periodChecker);
		}
		return new LicenseVerifier_v203(product, periodChecker);
	}

	/**
	 * 제품리스트에서 현재 클라이언트(매니저를 호출하는)측의 IP에 해당되는 
	 * 제품만 리턴을 해준다.
	 */
	void hostFilter(ArrayList productList, Hashtable perProductList) throws LicenseException {
		int size = productList.size();
		for(int i=0; i<size; i++) {
			Product p = (Product)productList.get(i);
			if(p.getName().equals("COMMON"))
				continue;
			List ipList = p.getGrantIPs(); //grant.ipaddress에 대한 데이터 리스트가 리턴된다
			//IP 체크 레벨이 2이면 grant.ipaddress 중 로컬 IP와 일치하는 것이 있어야 허용된다
			if(p.getIpCheckLevel() == 2 && ipList != null) {
				boolean passIP = false;
				Iterator ipIterator = ipList.iterator();
				StringTokenizer tokens = null;
				String tok = null;
				while(ipIterator.hasNext()) {
					tokens = new StringTokenizer((String)ipIterator.next(), "|");
					//IP뒤에 같이 붙어있는 설명문을 제거해준다.
					while(tokens.hasMoreTokens()) {
						tok = tokens.nextToken();
						int pos = tok.indexOf("#");
						if(pos != -1)
							tok = tok.substring(0, pos);
						if(LocalSystem.isLocalHostAddress(tok)) {
							perProductList.put(p.getName(), p);
							passIP = true;
							break;
						}
					}
					if(passIP)
						break;
				}
				if(!passIP && p.getIpCheckLevel() != 2)
					perProductList.put(p.getName(), p);
			}else {
				// With a duplicated name, the first product that passes is kept.
				if(perProductList.get(p.getName()) == null)
					perProductList.put(p.getName(), p);
			}
		}
	}
}
