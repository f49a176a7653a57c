/*
 * Provides a console form for editing one Product's license settings. setWorking takes the source
 * product, keeps the product returned by copyClone in tarPrd, and fills the inputs from it through
 * inputMapping. While the user edits, childAction checks hand-typed dates as they are entered. On
 * leaving, movePrevious writes the inputs back into tarPrd through productMapping, and if the
 * result differs from the source and the user confirms, copies it into the source with set. Combo
 * entries are addressed by index, starting at 1 in addList order, and the code converts stored
 * levels and period kinds to and from those indices.
 */
package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;
import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.ConsoleSystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class ProductPanel extends INIConPanel{
	
	static final String key = "제품 정보 입력 패널"; 
	int WORK_MODE = -1;
	
	/**
	 * srcPrd is the product given to setWorking, and this class changes it only in movePrevious;
	 * tarPrd receives every edit. Both stay null until setWorking runs, so no mapping or
	 * navigation may happen before it.
	 */
	Product srcPrd = null;
	Product tarPrd = null;
	
	/*TextFields*/
	CheckInput domain  = new CheckInput("도메인명(grant.domain)",
		"!.라이센스가 허용되는 기관 또는 업체의 대표명을 입력합니다. ex:) 가나다상사, xx물산, xx주식회사");
	CheckInput service = new CheckInput("서비스명(grant.service)",
		"!.제품이 동작되는 서비스명을 입력합니다. ex:) 인터넷뱅킹");
	CheckInput text    = new CheckInput("허용 정보 텍스트(grant.text)",
		"!.라이센스가 허용되는 정보를 입력하십시오. ex:) 입력->\"이 라이센스는 XX회사의 XX서비스에만 허용됩니다\"");
	CheckInput info    = new CheckInput("제품 정보(grant.info)",
		"!제품이 설치되는 환경정보와 유형을 입력하십시오. \n ex:) Hardware/OS/Software/Lang/Type/Version ex:) IBMAIX/Unix/WebLogic/Java/SDK/2.2.0");
	
	/*ComboTextFields*/
	ComboCheckInput period    = new ComboCheckInput("확인주기(check.period)",
		"!.라이센스 모듈이 동작하는 주기를 선택합니다.");//period text
	ComboCheckInput ipLevel   ;//Host IP check Level 
	ComboCheckInput dateLevel ;//Valid Date check Level
	ComboCheckInput accessLevel ;//Grant access check Level
	ComboCheckInput blockLevel ;//Block access check Level
	/*Selective MultiTextFields*/
	MultiInput ipAddr     ;//Grant ip addresses
	MultiInput accessCode ;//Grant access API
	MultiInput blockCode ;//Block access API
	
	ComboCheckInput validBegin;
	ComboCheckInput validEnd;

	protected ProductPanel(){
		super("제품 정보 입력 패널");

		// Entry order fixes the indices used by inputMapping and productMapping: the first entry
		// is index 1 and the probability entry is index 6. The last four entries prompt for the
		// number x that is stored after the colon in the period string.
		period.addList("런타임시 최초에만");
		period.addList("매번 확인");		
		period.addList("특정시간 경과 이후","!.시간(x)을 입력하십시오.");
		period.addList("특정일수 경과 이후","!.일수(x)를 입력하십시오.");
		period.addList("특정달수 경과 이후","!.달수(x)를 입력하십시오.");
		period.addList("확율적 확인","!.확율(1/x)을 입력하십시오.");
		period.setIgnoreSpace(true);
		period.addNoneList("선택하지 않음");
		
		ipLevel       = new ComboCheckInput("호스트IP검증수준(check.ip.level)",
			"!.호스트의 IP주소 검증 수준을 선택합니다.");
		
		dateLevel     = new ComboCheckInput("유효기간검증수준(check.validdate.level)",
			"!.유효기간 검증 수준을 선택합니다.");
		accessLevel     = new ComboCheckInput("API허용검증수준(check.access.level)",
			"!.API 허용 검증 수준을 선택합니다.");
		blockLevel     = new ComboCheckInput("API차단검증수준(block.access.level)",
			"!.API 차단 검증 수준을 선택합니다.");
		
		addLevel(ipLevel);
		addLevel(dateLevel);
		addLevel(accessLevel);
		addLevel(blockLevel);
		
		ipAddr  	  = new MultiInput("접근 허용 호스트 목록(grant.ipaddress)",
			"!.라이센스를 허용할 호스트의 IP주소를 입력합니다.");
		accessCode    = new MultiInput("접근 허용 API(grant.access)",
			"!.허용할 API를 입력합니다. ex:) com.lordara.Test{func1|func2} 함수구분자 -> \"|\"");		
		blockCode     = new MultiInput("접근 차단 API(block.access)",
			"!.차단할 API를 입력합니다. ex:) com.lordara.Test{func1|func2} 함수구분자 -> \"|\"");
		
		KSDateFormat format = new KSDateFormat("yyyy.MM.dd");
		// now is reused by the validEnd loop below, so it advances one year on each pass; weekago
		// is seven days before it. The labels show dates fixed when the panel is built, while
		// productMapping recomputes the dates at save time.
		Calendar now = Calendar.getInstance();
		Calendar weekago = Calendar.getInstance();
		weekago.add(Calendar.DAY_OF_YEAR,-7);		
		validBegin    = new ComboCheckInput("유효기간 시작일(validdate.begin)",
			"!.이 제품의 라이센스 유효기간 시작일을 선택합니다.");
		validBegin.addList("현재 날짜(" + format.format(now.getTime()) + ")");		
		validBegin.addList("1주일 이전(" + format.format(weekago.getTime()) + ")");
		validBegin.addList("직접입력(yyyyMMdd)","!.yyyyMMdd 형식으로 입력하여 주십시오.");
		validBegin.addNoneList("선택하지 않음");
		validBegin.setIgnoreSpace(true);
		validEnd      = new ComboCheckInput("유효기간 만료일(validdate.end)",
			"!.이 제품의 라이센스 유효기간 만료일을 선택합니다.");		
		// Each pass adds another year to now, so entry i shows the build date plus i years: for a
		// build date D, entry 3 shows D plus three years.
		for(int i=1;i<=5;i++){
			now.add(Calendar.YEAR,1); 
			validEnd.addList(i+"년 (" + format.format(now.getTime()) + ")");
		}
		// Direct entry becomes index 6, which productMapping tests by number rather than by label.
		validEnd.addList("직접입력(yyyyMMdd)","!.yyyyMMdd 형식으로 입력하여 주십시오.");
		validEnd.addNoneList("선택하지 않음");
		validEnd.setIgnoreSpace(true);
		
		//add components
		addComponent(domain);
		addComponent(service);
		addComponent(text);
		addComponent(info);
		addComponent(period);
		addComponent(ipLevel);
		addComponent(dateLevel);
		addComponent(accessLevel);
		addComponent(blockLevel);
		addComponent(ipAddr);
		addComponent(accessCode);
		addComponent(blockCode);
		addComponent(validBegin);
		addComponent(validEnd);
		
		//register this as listener for custom input event		
		period.addActionListener(this);
		validBegin.addActionListener(this);
		validEnd.addActionListener(this);
	}
	/**
	 * Gives every check-level combo the same three entries so that the index minus one is the
	 * stored level. The first entry (index 1) maps to level 0 and the third maps to level 2, while
	 * -1 means nothing is selected.
	 */
	void addLevel(ComboCheckInput input)
	{
		input.addList("검증안함");
		input.addList("경고메세지 출력");
		input.addList("접근차단");
		input.addNoneList("선택하지 않음");
	}
	
	/**
	 * Runs when a registered input fires. For the two date combos it checks only hand-typed text,
	 * parsing it as yyyyMMdd. If parsing fails it prints the format hint, waits for Enter and
	 * resets the selection with setSelected(-1).
	 */
	public void childAction(ActionEvent ae){
		Object obj = ae.getSource();
		if(obj.equals(period)){
		}else if(obj.equals(validBegin)){
			String val = validBegin.getSelected();
			// Only the direct-entry choice carries free text; the preset dates need no check.
			if(val!=null && val.equals("직접입력(yyyyMMdd)")){
				String date = ae.getInput();		
				KSDateFormat format = new KSDateFormat("yyyyMMdd");
				try{
					format.parse(date);
				}catch(Exception e){
					INIConUtil.println("입력은 yyyyMMdd(ex:2005년 5월 22일 -> \"20050522\") 양식을 맞춰 입력하십시오.");
					INIConUtil.printEnter(null);
					validBegin.setSelected(-1);
				}
			}
		}else if(obj.equals(validEnd)){
			String val = validEnd.getSelected();
			if(val!=null && val.equals("직접입력(yyyyMMdd)")){
				String date = ae.getInput();		
				KSDateFormat format = new KSDateFormat("yyyyMMdd");
				try{
					format.parse(date);
				}catch(Exception e){
					INIConUtil.println("입력은 yyyyMMdd(ex:2005년 5월 22일 -> \"20050522\") 양식을 맞춰 입력하십시오.");
					INIConUtil.printEnter(null);
					validEnd.setSelected(-1);
				}
			}			
		}
	}
	/**
	 * Fills the inputs from tarPrd. Period strings map back to combo indices: "day:30" selects
	 * index 4 and puts 30 back as that entry's value, and a null or unrecognised period leaves the
	 * combo unchanged. Stored levels of -1 are skipped; otherwise level n selects index n+1.
	 */
	void inputMapping(){
		domain.setInput(tarPrd.getGrantDomain());
		service.setInput(tarPrd.getGrantService());
		text.setInput(tarPrd.getGrantText());
		info.setInput(tarPrd.getGrantInfo());
		
		String prd = tarPrd.getPeriod();
		if(prd!=null){
			if(prd.equals("once")){
				period.setSelected(1);
			}else if(prd.equals("everytime")){
				period.setSelected(2);
			}else if(prd.startsWith("hour:")){
				period.setSelected(3);
				period.setListValue("특정시간 경과 이후",prd.substring("hour:".length()));
			}else if(prd.startsWith("day:")){
				period.setSelected(4);
				period.setListValue("특정일수 경과 이후",prd.substring("day:".length()));
			}else if(prd.startsWith("month:")){
				period.setSelected(5);
				period.setListValue("특정달수 경과 이후",prd.substring("month:".length()));
			}else if(prd.startsWith("prob:")){
				period.setSelected(6);
				period.setListValue("확율적 확인",prd.substring("prob:".length()));				
			}
		}
		if(tarPrd.getIpCheckLevel()!=-1){
			ipLevel.setSelected(tarPrd.getIpCheckLevel()+1);
		}
		if(tarPrd.getValidDateCheckLevel()!=-1){
			dateLevel.setSelected(tarPrd.getValidDateCheckLevel()+1);
		}
		if(tarPrd.getAccessCheckLevel()!=-1){
			accessLevel.setSelected(tarPrd.getAccessCheckLevel()+1);
		}
		if(tarPrd.getBlockCheckLevel()!=-1){
			blockLevel.setSelected(tarPrd.getBlockCheckLevel()+1);
		}
		if(tarPrd.getGrantIPs()!=null){
			ipAddr.setInput(tarPrd.getGrantIPs());
		}
		if(tarPrd.getGrantAccess()!=null){
			accessCode.setInput(tarPrd.getGrantAccess());
		}
		if(tarPrd.getBlockAccess()!=null){
			blockCode.setInput(tarPrd.getBlockAccess());
		}
		// Stored dates always come back as direct entry in yyyyMMdd, so saving again keeps the
		// exact date instead of recomputing a relative preset.
		if(tarPrd.getBeforeDate()!=null){
			KSDateFormat format = new KSDateFormat("yyyyMMdd");
			validBegin.setSelected("직접입력(yyyyMMdd)");
			validBegin.setListValue("직접입력(yyyyMMdd)",format.format(tarPrd.getBeforeDate()));
		}
		if(tarPrd.getAfterDate()!=null){
			KSDateFormat format = new KSDateFormat("yyyyMMdd");
			validEnd.setSelected("직접입력(yyyyMMdd)");
			validEnd.setListValue("직접입력(yyyyMMdd)",format.format(tarPrd.getAfterDate()));
		}
	}
	/**
	 * productMapping must run first so that tarPrd reflects the current inputs before it is
	 * compared with srcPrd. The save prompt appears only when the two differ, and the panel is
	 * left whether or not the user saves.
	 */
	public void movePrevious(ConsoleSystem cs){
		productMapping();
		if(!srcPrd.equals(tarPrd) 
		&& INIConUtil.isSelectedYes("입력된 정보를 저장합니까?")){
			srcPrd.set(tarPrd);
			INIConUtil.println(srcPrd.toString());
			INIConUtil.printEnter(null);
		}
		super.movePrevious(cs);
	}
	
	/**
	 * Replaces navigation to the main menu with a message and does not call super, so
	 * movePrevious, where the save prompt lives, is the way out of this panel.
	 */
	public void moveRoot(ConsoleSystem cs){
		INIConUtil.println("현재 작업패널에서는 메인메뉴로 이동할 수 없습니다.");
		INIConUtil.printEnter(null);
	}	
	
	/**
	 * Does the reverse of inputMapping by writing every input into tarPrd. A null period selection
	 * stores a null period. For the interval kinds the typed value follows the prefix, so 12 typed
	 * under the hour entry becomes "hour:12".
	 */
	void productMapping(){
		tarPrd.setGrantDomain(domain.getInput());
		tarPrd.setGrantService(service.getInput());
		tarPrd.setGrantText(text.getInput());
		tarPrd.setGrantInfo(info.getInput());
		
		String prd = period.getSelected();
		String prdvalue = null;
		if(prd==null){
			
		}else if(prd.equals("런타임시 최초에만")){
			prdvalue = "once";
		}else if(prd.equals("매번 확인")){
			prdvalue = "everytime";
		}else if(prd.equals("특정시간 경과 이후")){
			prdvalue = "hour:"+period.getSelectedValue();
		}else if(prd.equals("특정일수 경과 이후")){
			prdvalue = "day:"+period.getSelectedValue();
		}else if(prd.equals("특정달수 경과 이후")){
			prdvalue = "month:"+period.getSelectedValue();
		}else if(prd.equals("확율적 확인")){
			prdvalue = "prob:"+period.getSelectedValue();
		}
		tarPrd.setPeriod(prdvalue);
		
		// The index minus one gives the level, so index 3 stores 2; no selection stores -1.
		if(ipLevel.getSelectedIndex()!=-1){
			tarPrd.setIpCheckLevel(ipLevel.getSelectedIndex()-1);
		}else{
			tarPrd.setIpCheckLevel(-1);
		}
		if(dateLevel.getSelectedIndex()!=-1){
			tarPrd.setValidDateCheckLevel(dateLevel.getSelectedIndex()-1);
		}else{
			tarPrd.setValidDateCheckLevel(-1);
		}
		if(accessLevel.getSelectedIndex()!=-1){
			tarPrd.setAccessCheckLevel(accessLevel.getSelectedIndex()-1);
		}else{
			tarPrd.setAccessCheckLevel(-1);
		}
		if(blockLevel.getSelectedIndex()!=-1){
			tarPrd.setBlockCheckLevel(blockLevel.getSelectedIndex()-1);
		}else{
			tarPrd.setBlockCheckLevel(-1);
		}	
		// An empty list removes the entry from the product rather than storing an empty list.
		if(ipAddr.getInputList().size()>0){
			tarPrd.setGrantIPs((ArrayList)ipAddr.getInputList());
		}else{
			tarPrd.removeGrantIP();
		}
		if(accessCode.getInputList().size()>0){
			tarPrd.setGrantAccess((ArrayList)accessCode.getInputList());
		}else{
			tarPrd.removeGrantAccess();
		}
		if(blockCode.getInputList().size()>0){
			tarPrd.setBlockAccess((ArrayList)blockCode.getInputList());
		}else{
			tarPrd.removeBlockAccess();
		}

		// Labels are matched by prefix because the preset labels end in the date shown at build
		// time, while the date actually stored is read from the clock here. If a typed date fails
		// to parse, the stack trace is printed and tarPrd keeps its previous begin date.
		if(validBegin.getSelectedIndex()!=-1){
			String val = validBegin.getSelected();
			Calendar now = Calendar.getInstance();
			if(val!=null && val.startsWith("현재 날짜")){
				tarPrd.setBeforeDate(now.getTime());
			}else if(val!=null && val.startsWith("1주일 이전")){
				now.add(Calendar.DAY_OF_YEAR,-7);
				tarPrd.setBeforeDate(now.getTime());
			}else if(val!=null && val.startsWith("직접입력")){
				String date = validBegin.getSelectedValue();
				KSDateFormat format = new KSDateFormat("yyyyMMdd");
				try{
					Date temp = format.parse(date);
					tarPrd.setBeforeDate(temp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			tarPrd.setBeforeDate(null);
		}
		// Indices 1 to 5 mean that many years from now, computed at save time, and index 6 is
		// direct entry. A parse failure leaves the previous end date in place.
		if(validEnd.getSelectedIndex()!=-1){
			int index = validEnd.getSelectedIndex();
			if(index>=1 && index<=5){
				Calendar now = Calendar.getInstance();
				now.add(Calendar.YEAR,index); 
				tarPrd.setAfterDate(now.getTime());
			}else if(index==6){
				String date = validEnd.getSelectedValue();
				KSDateFormat format = new KSDateFormat("yyyyMMdd");
				try{
					Date temp = format.parse(date);
					tarPrd.setAfterDate(temp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			tarPrd.setAfterDate(null);			
		}
	}
	/**
	 * Must be called before the panel is used, since every mapping method and movePrevious
	 * dereference tarPrd or srcPrd.
	 */
	public void setWorking(Product srcPrd){
		this.srcPrd = srcPrd;
		this.tarPrd = this.srcPrd.copyClone();
		inputMapping();
	}
	 
}
