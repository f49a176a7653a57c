/*
 * Validates a list of license product entries, printing each problem as a message to an
 * OutputHandle and returning false from a check when it finds an error. The constructor works on
 * the objects copyClone returns, folds the entry named COMMON into every other entry and then
 * removes it, so all checks see merged values. checkField runs the per-field checks, while
 * checkCommon and checkCritical cover the common part and conflicts between entries. The advisory
 * checks only print. Level 2 is the level the messages call blocking.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.OutputHandle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

class CheckApplicable {
	
	/**
	 * Holds the copied products after the COMMON entry has been merged in and removed; every check
	 * iterates this list.
	 */
	ArrayList pList = null;
	OutputHandle outs = null;
	/**
	 * True only when a COMMON entry was found; checkCommon reports when it is missing.
	 */
	boolean isCommWrapped = false;

	CheckApplicable(ArrayList pList, OutputHandle outs){
		this.pList = new ArrayList();
		
		// Stores what copyClone returns for each element, so commonWrap below acts on those
		// objects rather than on the caller's elements.
		for(int i =0; i < pList.size(); i++) 
			this.pList.add( ((Product) (pList.get(i))).copyClone());
		// Must run after the copy loop, because it reads and shrinks this.pList.
		isCommWrapped = commonWrapAndRemove();
		this.outs = outs;
	}
	
	
	//접근제어수준이 [차단]인 항목의 접근제어등록API를 확인한다.
	protected boolean checkAccess() {
		Product p = null;
		boolean flag = true;
		
		for(int i = 0; i < pList.size(); i++) {
			p = (Product) (pList.get(i));
			// Only entries set to blocking need a registered API; every offender is reported, not
			// just the first.
			if (p.getAccessCheckLevel() == 2 && p.getGrantAccess() == null) {
				flag = false;
				println("[오류] "+ p.getName()+ "(" +p.getGrantService()+ ")" + 
						"의 API검증레벨을 [차단]으로 설정하였지만 설정된 등록된 API가 없습니다.\n" +
						"\t=> 검증수준을 낮추거나 해당 API를 입력하십시오.\n" +
						"\t=> 이 값을 무시할 경우 검증안함(0)으로 인식합니다.");
			}
		}
		return flag;
	}
	//공통부 입력누락
	boolean checkCommon() {
		boolean flag = true;
		
		if (!isCommWrapped) {
			flag = false;
			println("[필수] 공통부 입력이 누락되었습니다. \n" +
					"\t=> 필수 입력부 입니다.\n" +
					"\t=> 공통부 입력을 선택하여 데이터를 입력하십시오.");
		}
		return flag;
	}
	//제한 정책 누락 및 동일 제품의 매핑 충돌을 확인한다.
	boolean checkCritical() {
		Product p1 = null;
		Product p2 = null;
		
		List list1 = null;
		List list2 = null;
		ArrayList sublist1 = null;
		ArrayList sublist2 = null;
		
		StringTokenizer st = null;
		String token = null;
		int index = -1;
		boolean flag = true;
		
		for(int i = 0; i < pList.size(); i++) {
			p1 = (Product) (pList.get(i));
			
			int a2 = -1;
			int a1 = -1;
			
			// a1 to a4 mark which restriction policies are really configured: a level other than
			// -1 plus the matching data. A product with none of the four must at least carry grant
			// text, or it counts as a policy error.
			if (p1.getAccessCheckLevel() != -1 && p1.getGrantAccess() != null) a1 = 1;
			if (p1.getBlockCheckLevel() != -1 && p1.getBlockAccess() != null) a2 = 1;
			
			int a3 = -1;
			
			if (p1.getValidDateCheckLevel() != -1 && 
					(p1.getBeforeDate() != null && p1.getAfterDate() != null))
				a3 = 1;
			
			int a4 = -1;
			if (p1.getIpCheckLevel() != -1 && p1.getGrantIPs() != null)
				a4 = 1;
			
			if (a1 == 1 || a2 == 1 || a3 == 1 || a4 == 1) 
				;
			else{					
				if (p1.getGrantText() == null) {
					flag = false;
					println("[오류(정책준수)] 제품("+p1.getName()+")의 제한 정책이 없고 \"허용 정보 텍스트\"" + 
						"항목 입력이 없습니다. \n\t=> 제한 정책이 빠져있는지 확인하십시오. \n" +
						"\t=> 제한 정책이 없는것이 맞다면 \"허용 정보 텍스트\"항목을 입력하여야 합니다.");
				}
			}

			// Compares each later entry that has the same name; starting j at i and skipping i ==
			// j visits each pair once.
			for(int j = i; j < pList.size(); j++) {
				if (i == j) continue;
				p2 = (Product) (pList.get(j));
				
				if (!p1.getName().equals(p2.getName())) continue;
				
				// Two same-named entries are ambiguous unless at least one uses IP level 2; an
				// ambiguous pair is reported and its IPs are not compared.
				if ( !(p1.getIpCheckLevel() == 2 || p2.getIpCheckLevel() == 2) ) {
					flag = false;
					println("[오류(치명적)] 동일 제품("+p1.getName()+")에 맵핑할 대상이 모호합니다. \n" +
						"\t=> 호스트IP검증레벨이 [검증안함] 상태인 하나 이상의 동일제품은 존재할 수 없습니다.\n" +
						"\t=> 불필요한 동일제품 정보는 삭제하십시오.");
					continue;
				}else {
					list1 = p1.getGrantIPs();
					list2 = p2.getGrantIPs();
					
					// If either side has no IP list there is nothing to overlap, so the pair
					// passes.
					if (list1 == null || list2 == null) continue;
					
					sublist1 = new ArrayList();
					sublist2 = new ArrayList();
					
					for (int x = 0; x < list1.size(); x++) {
						token = (String) (list1.get(x));
						st = new StringTokenizer(token, "|");
						while(st.hasMoreTokens()) {
							String tmp = st.nextToken();

							//#이후코멘트 제거
							index = tmp.indexOf("#");
							if (index != -1) 
								tmp = tmp.substring(0, index);
							sublist1.add(tmp);
						}
					}

					for (int x = 0; x < list2.size(); x++) {
						token = (String) (list2.get(x));
						st = new StringTokenizer(token, "|");
						while(st.hasMoreTokens()) {
							String tmp = st.nextToken();
							//#이후코멘트 제거
							index = tmp.indexOf("#");
							if (index != -1) 
								tmp = tmp.substring(0, index);
							sublist2.add(tmp);
						}
					}

					// Every equal pair is reported, so an address listed twice on one side
					// produces two messages.
					for (int x = 0 ; x < sublist1.size(); x++) {
						for (int y = 0; y < sublist2.size(); y++ ) {
							String srcTmp = (String) (sublist1.get(x));
							String dstTmp = (String) (sublist2.get(y));
							if (srcTmp.equals(dstTmp)) {//동일 
								flag = false;
								println("[오류(치명적)] 동일 제품("+p1.getName()+")에 맵핑할 대상이 모호합니다. \n" +
										"\t=> 동일 제품에 등록된 IP가 같습니다 - \"" + srcTmp + "\"");
							}
						}
					}
					
				}
			}
		}
		
		return flag;
	}
	//도메인명 입력누락
	protected boolean checkDomainName() {
		Product p = null;

		boolean flag = true;
		for (int i = 0; i < pList.size(); i++) {
			p = (Product) (pList.get(i));
			if ( !INIConUtil.hasInput(p.getGrantDomain())) {
				flag = false;
				println("[필수] "+p.getName()+"의 도메인명 입력이 누락되었습니다. \n" +
						"\t=> 이 항목은 필수 입력사항입니다.\n" +
						"\t=> 공통부 입력을 권장합니다.");
			}
		}
		
		return flag;
	}
	//입력필드체크위한 corebody
	boolean checkField(){
		// All checks run before the result is combined, so every message is printed. Messages
		// appear in this order: domain, service, period, IP, then validity dates, which
		// checkValidate checks inside the if below.
		boolean a1 = checkDomainName();
		boolean a2 = false;
		checkService();
		checkPeriod();
		a2 = checkIP();
		
		boolean flag = true;
		if ( !(checkValidate()) )
			flag = false;
		else if (!a2)
			flag = false;
		else if (!a1)
			flag = false;
		else
			flag = true;
		
		// A failed access check returns false whatever the other results were.
		if (!checkAccess())
			return false;

		return flag;
	}
	//호스트검증레벨 [차단]으로 설정, 호스트IP 누락
	protected boolean checkIP() {
		Product p = null;
		boolean flag = true;
		
		for(int i = 0; i < pList.size(); i++) {
			p = (Product) (pList.get(i));
			if (p.getIpCheckLevel() == 2 && p.getGrantIPs() == null) {
				flag = false;
				println("[오류] " + p.getName() + "(" +p.getGrantService()+ ")" + 
								"의 호스트IP검증레벨을 [차단]으로 설정하였지만 등록된 호스트IP 값이 없습니다.\n" +
								"\t=> 검증수준을 낮추거나 대상 호스트IP를 입력하십시오.\n" +
								"\t=> 이 값을 무시할 경우 검증안함(0)으로 인식합니다.");
			}
		}
		
		return flag;
	}
	//점검주기 입력누락
	protected void checkPeriod() {
		Product p = null;
		
		for(int i = 0; i < pList.size(); i++) {
			p = (Product) (pList.get(i));
			if (!INIConUtil.hasInput(p.getPeriod())) {
				println("[권장] " + p.getName() + "(" +p.getGrantService()+ ")" + 
												"의 검증주기 입력이 누락되었습니다. " + 
							"\n\t=> 입력값이 없으면 기본(런타임시 최초에만수행)으로 인식합니다.");
			}
		}
		
	}
	//서비스(용도)명 입력누락
	protected void checkService() {
		Product p = null;
		
		for(int i = 0; i < pList.size(); i++) {
			p = (Product) (pList.get(i));
			if (!INIConUtil.hasInput(p.getGrantService())) {
				println("[권장] " + p.getName() + "(" +p.getGrantService()+ ")" + 
												"의 서비스(용도)명 입력이 누락되었습니다. \n" +
							"\t=> 차후 관리를 위하여 입력을 권장합니다.");
			}
		}
		
	}
	
	//유효기간검증수준 [차단]으로 설정, 입/종료일 
	protected boolean checkValidate() {
		Product p = null;
		boolean flag = true;
		
		for(int i = 0; i < pList.size(); i++){
			p = (Product) pList.get(i);
			// Only blocking-level entries are checked. A missing start date or a missing end date
			// fails the check, while a range that does not cover the current time prints a message
			// but leaves the result unchanged.
			if (p.getValidDateCheckLevel() == 2) {
				Date now = new Date();
				Date bD = p.getBeforeDate();
				Date aD = p.getAfterDate();
				if (bD == null) {
					flag = false;
					println("[오류] " + p.getName() + "(" +p.getGrantService()+ ")" + 
									"의 유효기간검증레벨을 [차단]으로 설정하였지만 설정된 유효기간[시작]일이 없습니다.\n" +
									"\t=> 검증수준을 낮추거나 대상 유효기간[시작]일을 입력하십시오.\n" +
									"\t=> 이 값을 무시할 경우 검증안함(0)으로 인식합니다.");
				}else if (aD == null) {
					flag = false;
					println("[오류] " + p.getName() + "(" +p.getGrantService()+ ")" + 
									"의 유효기간검증레벨을 [차단]으로 설정하였지만 설정된 유효기간[종료]일이 없습니다.\n" +
									"\t=> 검증수준을 낮추거나 대상 유효기간[종료]일을 입력하십시오.\n" +
									"\t=> 이 값을 무시할 경우 검증안함(0)으로 인식합니다.");
				}else if (now.compareTo(bD) < 0 || now.compareTo(aD) > 0) { 
					println("[오류] " + p.getName() + "(" +p.getGrantService()+ ")" + 
									"의 유효기간검증레벨을 [차단]으로 설정하였지만 설정된 유효기간은 " +
									"현재 시스템날짜에 유효하지 않습니다.\n" +
									"\t=> 검증수준을 낮추거나 유효한 날짜를 입력하십시오.");						
				}
			}
		}
		return flag;
	}
	//공통부 입력처리
	boolean commonWrapAndRemove(){
		Product com=null;
		
		// Finds the first entry named COMMON; resetting com to null at the end of each pass means
		// it stays non-null only if the loop broke on a match.
		for(int i = 0; i < pList.size(); i++) {
			com = (Product)(pList.get(i));

			if ( com.getName().equals("COMMON")) {
				break;
			}
			com = null;
		}
		
		if ( com == null) 
			return false;
		
		Product p = null;
		// Every other entry receives commonWrap(com); any further entries also named COMMON are
		// skipped and stay in the list.
		for(int i = 0; i < pList.size(); i++) {
			p = (Product)(pList.get(i));
			
			if (p.getName().equals("COMMON"))
				continue;
			
			p.commonWrap(com);
		}

		pList.remove(com);
		
		return true;
	}
	/**
	 * Exceptions from the output handle are printed as stack traces and swallowed, so one failing
	 * message does not stop a check.
	 */
	protected void println(String str) {
		try {
			outs.println(str);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
