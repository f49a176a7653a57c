/*
 * Console panel that assembles an in-memory list of product license entries and turns it into a
 * signed license file. The constructor registers seven menu components, and each of their actions
 * arrives in childAction, which picks a branch by the event source. All branches share the prds
 * list. Opening a file replaces it through checkLoadLicenseFile. The add, edit and common branches
 * hand one of its Product objects to a ProductPanel. The build branch serializes it with
 * writeLicenseData, checks it with CheckApplicable, then writes the bytes to disk. An entry named
 * "COMMON" holds the shared settings, and several branches treat it specially.
 */
package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseFileLoader;
import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.Combo;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.Menu;
import com.lordara.license.crypto.CryptoException;
import com.lordara.license.crypto.CryptoService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * childAction and helpMode override INIConPanel hooks; the components are wired in the constructor
 * so their events reach childAction.
 */
class ManagePanel extends INIConPanel {
    /**
     * Passed to the superclass constructor as this panel's key.
     */
    static final String key = "라이센스 파일 관리";
    /**
     * Product templates offered by the add branch. The field is static, so it is loaded on first
     * use and shared by every ManagePanel. A null result is not cached and is fetched again on the
     * next add.
     */
    static ArrayList iniPrdList = null;

    // prds : 생성할 라이센스 제품 리스트
    ArrayList prds = new ArrayList();
    /**
     * Selection index 1 starts a new file and index 2 opens an existing one; the chosen path is
     * stored as its selected value for checkLoadLicenseFile.
     */
    ComboCheckInput licFile = new ComboCheckInput("라이센스 파일");
    Menu common;  // 공통부
    Menu addProduct;
    Menu removeProduct;
    Menu modifyProduct;
    /**
     * Index 1 prints each product's effective policy after COMMON is merged in; index 2 prints the
     * products' raw text.
     */
    Combo preview;
    Menu build;

    /**
     * Registers this panel as listener on every component, so all menu actions come to
     * childAction, where the source object selects the branch.
     */
    protected ManagePanel() {
        super(key);
        licFile.addList("새 파일");
        licFile.addList("파일 열기", "!.파일 이름 입력(입력이 없을 경우 \"lordara.lic\"로 지정됨)");
        licFile.setSelectLoop(false);
        common = new Menu("공통부 입력");
        addProduct = new Menu("제품 라이센스 정보 추가");
        removeProduct = new Menu("제품 라이센스 정보 삭제");
        modifyProduct = new Menu("제품 라이센스 정보 편집");
        preview = new ComboCheckInput("미리 보기");
        preview.addList("실제처리정책");
        preview.addList("저장될원문");
        preview.setValuePrint(false);
        build = new Menu("라이센스 파일 생성");

        addComponent(licFile);
        addComponent(common);
        addComponent(addProduct);
        addComponent(removeProduct);
        addComponent(modifyProduct);
        addComponent(preview);
        addComponent(build);

        licFile.addActionListener(this);
        common.addActionListener(this);
        addProduct.addActionListener(this);
        removeProduct.addActionListener(this);
        modifyProduct.addActionListener(this);
        preview.addActionListener(this);
        build.addActionListener(this);
    }

    /**
     * Serializes prds for saving. COMMON, when present, is first moved to index 0 so it is written
     * first. Each product's toString is followed by "!\n", so COMMON and A give
     * "COMMON-text!\nA-text!\n". That string goes with the challenge and secret to
     * LicenseDataWriter, which writes the result to output.
     */
    private void writeLicenseData(long challenge, String secret, OutputStream output) throws CryptoException, IOException {
        // COMMON 맨 앞으로 가도록
        for (int i = 0; i < prds.size(); i++) {
            // Removing and reinserting at index 0 inside the loop moves the entry to a position
            // already visited, so no element is skipped or seen twice; the new order stays in prds
            // after the call.
            Product temp = (Product)prds.get(i);
            if (temp.getName().equals("COMMON")) {
                prds.remove(temp);
                prds.add(0, temp);
                // 여기서 날짜 데이타 관리
                Date today = new Date();
                // The issue date is set on the first save and the last-update date on later ones,
                // stamped on the live object before any build validation runs.
                if (temp.getIssueDate() == null) {
                    temp.setIssueDate(today);
                } else {
                    temp.setLastUpdate(today);
                }
            }
        }


        StringBuffer prdBuf = new StringBuffer();
        for (int i = 0; i < prds.size(); i++) {
            prdBuf.append(prds.get(i).toString());
            prdBuf.append("!\n");
        }

        LicenseDataWriter ldw = new LicenseDataWriter(prdBuf.toString());
        ldw.writeTo(challenge, secret, output);
    }

    /**
     * Reads the file whose path licFile holds and replaces prds with the parsed products. A
     * LicenseException from load asks whether to continue; declining returns and leaves prds as it
     * was. Any other failure, including a missing path, resets licFile to no selection and starts
     * an empty list.
     */
    protected void checkLoadLicenseFile() {
        InputStream input = null;
        try {
            if (licFile != null) {
                String lPath = licFile.getSelectedValue();
                if (lPath != null) {
                    // The stream opened here is closed in the finally block on every path,
                    // including the early returns after a declined prompt.
                    input = new FileInputStream(lPath);
                }
            } else {
                throw new LicenseException(LicenseException.INVALID_PRODUCT);
            }

            if (input == null)
                throw new LicenseException(LicenseException.INVALID_LICENSEFILE);

            // Content is still read after load threw if the user chose to continue, so unverified
            // content gets parsed.
            LicenseFileLoader temp = new LicenseFileLoader();
            try {
                temp.load(input);
            } catch (LicenseException e) {
                e.printStackTrace();
                if (e.getErrorCode() == LicenseException.INVALID_SIGN) {
                    boolean sw = INIConUtil.isSelectedYes("전자서명이 올바르지 않습니다. 계속 읽으시겠습니까?");
                    if (sw == false)
                        return;
                } else {
                    e.printStackTrace();
                    boolean sw = INIConUtil.isSelectedYes("라이센스 검증 오류가 발생하였습니다. 계속 읽으시겠습니까?");
                    if (sw == false)
                        return;
                }
            }

            // The returned list replaces prds outright, dropping any earlier unsaved work.
            LicenseDataParser_v20 v20 = new LicenseDataParser_v20();
            prds = v20.parseProductList(temp.getContent().toString());

            INIConUtil.println("정상적으로 정보를 읽어들였습니다");
            INIConUtil.printEnter(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (licFile != null)
                licFile.setSelected(-1);
            // 문제 발생시 새파일
            prds = new ArrayList();
        } finally {
            if (input != null) {
                try { input.close(); } catch (Exception e) {}
            }
        }
    }

    /**
     * Branches that open a ProductPanel pass it the Product object held in prds, not a copy, and
     * switch the console to that panel. Most other branches print their result and wait for Enter.
     */
    @Override
    public void childAction(ActionEvent event) {
        FileOutputStream tempFos = null;
        String tempInput="";
        Object obj = event.getSource();

        if (obj.equals(licFile)) {
            // Index 1 discards all entries; index 2 takes the path from the input typed with the
            // selection.
            if (licFile.getSelectedIndex() == 1) {
                prds.clear();
            } else if (licFile.getSelectedIndex() == 2) {
                tempInput = event.getInput();
                // Blank input falls back to "lordara.lic" in the current directory, as the menu
                // label promises.
                if (tempInput.trim().equals(""))
                    tempInput="lordara.lic";
                // Only an existing regular file is accepted; otherwise the selection is reset and
                // nothing is loaded.
                File temp = new File(tempInput);
                if (!temp.isFile()) {
                    licFile.setSelected(-1);
                    INIConUtil.printEnter(temp.getAbsolutePath()+" 는 존재하지 않습니다. Enter키를 입력하십시오.");
                    return;
                }
                INIConUtil.println("불러올 파일 : " + temp.getAbsolutePath());
                // The prompt comes before loading because checkLoadLicenseFile replaces prds.
                boolean sw = INIConUtil.isSelectedYes("이전에 작업한 정보는 모두 취소됩니다. 계속하여 파일을 읽습니까?");
                if (sw == false) {
                    licFile.setSelected(-1);
                    return;
                }
                // Storing the absolute path makes checkLoadLicenseFile read the same file that was
                // just checked and shown.
                licFile.setSelectedValue(temp.getAbsolutePath());
                checkLoadLicenseFile();
            }
        } else if (obj.equals(common)) {
            // 공통부가 생성되지 않은 상태이면 빈공통부를 생성해 줌  
            Product product = null;
            // The scan does not stop early, so if several entries are named COMMON the last one is
            // edited.
            for (int i = 0; i < prds.size(); i++) {
                Product temp = (Product)prds.get(i);
                if (temp.getName().equals("COMMON")) {
                    product = temp;
                }
            }

            // 공통부 없으면 만들어 줌
            if (product == null) {
                // The new COMMON is appended, not inserted first; writeLicenseData moves it to the
                // front when saving.
                product = new Product("COMMON");
                prds.add(product);
            }

            // If createPanel yields null, the entry stays in prds but no editor opens.
            ProductPanel pPanel = (ProductPanel)INIConPanel.createPanel(ProductPanel.class);
            if (pPanel != null) {
                pPanel.setWorking(product);
                event.getSystem().setPanel(pPanel);
            }
        } else if (obj.equals(addProduct)) {
            Product product;

            // 초기화 체크
            if (iniPrdList == null) {
                iniPrdList = INIProductsInfo.getProducts(); 
                if (iniPrdList == null) {
                    INIConUtil.printEnter("표현할 제품정보가 없습니다");
                    return;
                }
            }

            // Options are the template names plus one extra last entry for a typed name; for
            // example, three templates give four options and index 3 means manual entry.
            String[] pList = new String[iniPrdList.size() + 1];
            for (int i = 0; i < iniPrdList.size(); i++) {
                pList[i] = ((Product)iniPrdList.get(i)).getName();
            }
            pList[pList.length - 1] = "(제품명 직접입력)";

            INIConUtil.println("추가할 제품을 선택하십시오");
            int selProd = INIConUtil.getSelected(pList);
            // Templates are cloned before being added, so editing the new entry leaves the shared
            // iniPrdList untouched; -1 adds nothing.
            if (selProd != -1) {
                // 제품이름 입력일 경우
                if (selProd >= pList.length - 1) {
                    // A blank name cancels the add.
                    String pName = INIConUtil.getInput("제품명 입력 : "); 
                    if (!INIConUtil.hasInput(pName))
                        return;
                    product = new Product(pName);   
                } else {   // 기존 제품일 경우
                    // 기존 제품 정보 복제해서 적용함
                    product = ((Product)iniPrdList.get(selProd)).copyClone();
                }
            } else {
                return;
            }

            // prds에 해당 제품 추가
            prds.add(product);
            // 패널 추가 적용 
            ProductPanel pPanel = (ProductPanel)INIConPanel.createPanel(ProductPanel.class);
            // The product is already in prds, so it stays listed even when no editor panel is
            // created.
            if (pPanel != null) {
                // 생성된 pPanel에 선택한 product 포함시켜서 화면 전환
                pPanel.setWorking(product);
                event.getSystem().setPanel(pPanel);
            }
        } else if (obj.equals(removeProduct)) {
            Product selProduct;
            // The index refers to prds directly because getSelectedProduct lists entries in prds
            // order.
            int selProdNumb = getSelectedProduct();

            if (selProdNumb != -1) {
                selProduct = (Product)prds.get(selProdNumb);
            } else {
                return;
            }
            // COMMON cannot be removed here; its settings are changed only through the common
            // branch.
            if (selProduct.getName().equals("COMMON")) {
                INIConUtil.println("공통부는 삭제할 수 없습니다");
                INIConUtil.printEnter(null);
                return;
            }


            // 제거될 제품 정보를 보여주고 확인을 받음
            String pInfo = 			
                selProduct.getName() +
                ((selProduct.getGrantService() != null) ? (" : " + selProduct.getGrantService()) : "");
            // Shows the full entry text, then asks by "name : service", or just the name when no
            // service is set.
            INIConUtil.println(selProduct.toString());
            boolean sw1 = INIConUtil.isSelectedYes("위 의 제품정보(" + pInfo + ")를 삭제합니까");

            if (sw1) {
                prds.remove(selProdNumb);
            }
        } else if (obj.equals(modifyProduct)) {
            Product selProduct;
            int selProdNumb1 = getSelectedProduct();

            if (selProdNumb1 != -1) {
                selProduct = (Product)prds.get(selProdNumb1);
            } else {
                return;
            }

            // COMMON is sent to its own menu entry instead of being edited here.
            if (selProduct.getName().equals("COMMON")) {
                INIConUtil.println("\"메뉴의 \"공통부 입력\"을 선택하십시오.");
                INIConUtil.printEnter(null);
                return;
            }

            ProductPanel pPanel = (ProductPanel)INIConPanel.createPanel(ProductPanel.class);

            if (pPanel != null) {
                // 생성된 pPanel에 선택한 product 포함시켜서 화면 전환
                pPanel.setWorking(selProduct);
                event.getSystem().setPanel(pPanel);
            }
        } else if (obj.equals(preview)) {
            // hasMappedInfo prints the empty-list message itself, so this branch just returns.
            if (hasMappedInfo() == false){
                return;
            } else {
                int ind = preview.getSelectedIndex();
                if (ind != -1) {
                    StringBuffer buf = new StringBuffer();
                    // Each non-COMMON product is merged with COMMON through commonWrap before its
                    // levels and lists are printed. Level 1 reads as warning and 2 as blocking. A
                    // level of 0, a negative API level, or a missing list or date reads as no
                    // check.
                    if (ind == 1) { 
                        // 복제본으로 작업해야 아래 과정에서 원본이 바뀌지 않음
                        ArrayList wPrds = new ArrayList();
                        for (int j=0; j<prds.size(); j++)
                            wPrds.add(((Product)prds.get(j)).copyClone());
                        Product common = null;

                        // The domain comes from the first entry of prds as it stands, before
                        // COMMON is located among the clones.
                        buf.append("\n * 도메인 : " + ((Product)prds.get(0)).getGrantDomain());
                        buf.append("\n * 라이센스 제품 목록 : "); 

                        // common(공통부) finding
                        for (int i=0; i<wPrds.size(); i++) {
                            // Stops at the first COMMON; without one the preview ends before
                            // printing anything.
                            Product temp = (Product)wPrds.get(i);
                            if (temp.getName().equals("COMMON")) {
                                common = temp;
                                break;
                            }
                        }
                        if (common == null) {
                            INIConUtil.printEnter("공통부를 입력하여 주시기 바랍니다");
                            return;
                        }

                        // 개별제품들에 공통부 정보를 래핑함
                        for (int i=0; i<wPrds.size(); i++) {
                            Product temp = (Product)wPrds.get(i);
                            if (!temp.getName().equals("COMMON")) {
                                temp.commonWrap(common);
                            }
                        }

                        // The COMMON clone is dropped from the listing, since its settings now
                        // appear inside each merged product.
                        wPrds.remove(common);
                        for (int i=0; i<wPrds.size(); i++) {
                            Product temp = (Product)wPrds.get(i);
                            buf.append("\n\t-" + temp.getName() + " : " + temp.getGrantService());
                            // 허용
                            ArrayList gIPs = (ArrayList)temp.getGrantIPs();
                            // 값이 없거나 체크안할경우
                            if (gIPs == null || temp.getIpCheckLevel() == 0) {
                                buf.append("\n\t\t-IP 검증 수준 : 검증안함");
                            } else {	// 검증할경우
                                if (temp.getIpCheckLevel() == 1)
                                    buf.append("\n\t\t-IP 검증 수준 : 경고출력");
                                else if (temp.getIpCheckLevel() == 2)
                                    buf.append("\n\t\t-IP 검증 수준 : 차단");
                            }
                            // Allowed IPs are listed whenever the list exists, whatever the check
                            // level; the API lists below follow the same rule.
                            if (gIPs != null) {
                                for (int k=0; k<gIPs.size(); k++)
                                    buf.append("\n\t\t\t-허용호스트IP : " + gIPs.get(k));
                            }	

                            // 허용
                            ArrayList gAccess = (ArrayList)temp.getGrantAccess();
                            // 값이 없거나 체크안할경우
                            if (gAccess == null || temp.getAccessCheckLevel() <= 0) {
                                buf.append("\n\t\t-API 허용 수준 : 검증안함");
                            } else {	// 검증할경우
                                if (temp.getAccessCheckLevel() == 1)
                                    buf.append("\n\t\t-API 허용 수준 : 경고출력");
                                else if (temp.getAccessCheckLevel() == 2)
                                    buf.append("\n\t\t-API 허용 수준 : 차단");
                            }

                            if (gAccess != null) {
                                for (int k=0; k<gAccess.size(); k++)
                                    buf.append("\n\t\t\t-허용 API : " + gAccess.get(k));
                            }

                            // 차단
                            ArrayList bAccess = (ArrayList)temp.getBlockAccess();
                            // 값이 없거나 체크안할경우
                            if (bAccess == null || temp.getBlockCheckLevel() <= 0) {
                                buf.append("\n\t\t-API 차단 수준 : 검증안함");
                            } else {	// 검증할경우
                                if (temp.getBlockCheckLevel() == 1)
                                    buf.append("\n\t\t-API 차단 수준 : 경고출력");
                                else if (temp.getBlockCheckLevel() == 2)
                                    buf.append("\n\t\t-API 차단 수준 : 차단");
                            }

                            if (bAccess != null) {
                                for (int k=0; k<bAccess.size(); k++)
                                    buf.append("\n\t\t\t-차단 API : " + bAccess.get(k));
                            }

                            // 시간 제한
                            if (temp.getBeforeDate() == null || temp.getAfterDate() == null || 
                            	temp.getValidDateCheckLevel() == 0) {
                                buf.append("\n\t\t-유효기간 검증 수준 : 검증안함");
                            } else {	// 검증할경우
                                if (temp.getValidDateCheckLevel() == 1)
                                    buf.append("\n\t\t-유효기간 검증 수준 : 경고출력");
                                else if (temp.getValidDateCheckLevel() == 2)
                                    buf.append("\n\t\t-유효기간 검증 수준 : 차단");
                            }
                            // Dates are shown only when both ends are set, the same condition the
                            // check level above needs.
                            if (temp.getBeforeDate() != null && temp.getAfterDate() != null) {
                                KSDateFormat dFormat = new KSDateFormat("yyyy.MM.dd");
                                buf.append("\n\t\t\t-유효기간 시작일 : " + dFormat.format(temp.getBeforeDate()));
                                buf.append("\n\t\t\t-유효기간 만료일 : " + dFormat.format(temp.getAfterDate()));
                            }
                        }
                    } else if (ind == 2) {
                        // Prints each product's toString back to back, without the "!\n" separator
                        // that writeLicenseData adds.
                        for (int i=0; i<prds.size(); i++)
                            buf.append(prds.get(i).toString());
                    }

                    INIConUtil.println(buf.toString()); 
                    INIConUtil.printEnter(null);
                }
            }
        } else if (obj.equals(build)) {
        	if (hasMappedInfo() == false){
        		return;
        	} else {
	        	// The license is built in memory first, so nothing reaches disk until the secret,
	        	// the checks and the save prompt have all passed.
	        	ByteArrayOutputStream bOutput = new ByteArrayOutputStream();

	        	// The challenge is printed before the secret prompt. The trimmed secret goes with
	        	// it to writeLicenseData, and any failure there is reported as an invalid code.
	        	long challenge = CryptoService.generateChall();
	        	INIConUtil.println("Challenge : " + challenge);
	        	String secret = INIConUtil.getInput("H.SECRET").trim();

	        	try {
	        		writeLicenseData(challenge, secret, bOutput);
	        	} catch (Exception e) {
	        		INIConUtil.println("Invalid code");
	        		INIConUtil.printEnter(null);
	        		return;
	        	}
	        	// Checks run in order and stop at the first failure. A COMMON or critical failure
	        	// ends the build, while field errors can be overridden by the user.
	        	// CheckApplicable receives the console's output handle.
	        	CheckApplicable validator = new CheckApplicable(prds, event.getSystem().getOutputHandle());

	        	if (validator.checkCommon() == false) {  
	        		INIConUtil.printEnter(null); 
	        		return;
	        	}
	        	else if (validator.checkCritical() == false) { 
	        		INIConUtil.printEnter(null);  
	        		return;
	        	} else if (validator.checkField() == false) {  
	        		boolean flag = INIConUtil.isSelectedYes("입력 오류를 무시하고 계속하시겠습니까?");
	        		if (flag == false)
	        			return;
	        	}

	        	String temp = INIConUtil.getInput("저장할 파일 경로 및 이름");
	        	// A blank path defaults to "lordara.lic". An existing file at that path is
	        	// overwritten after confirmation.
	        	temp = (temp.trim().equals("") ? "lordara.lic" : temp);
	        	File outFile = new File(temp);

	        	boolean flag = INIConUtil.isSelectedYes(
	        			outFile.getAbsolutePath() + " 으로 저장합니다. 계속하시겠습니까?");
	        	if (flag == false){
	        		return;
	        	}

	        	try {
	        		// The buffered bytes are written in one call, and the stream is closed in
	        		// finally whether or not the write succeeded.
	        		tempFos = new FileOutputStream(outFile);
	        		tempFos.write(bOutput.toByteArray());
	        		tempFos.flush();
	        		INIConUtil.println("정상 처리 되었습니다.");
	        		INIConUtil.printEnter(null); 
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        		INIConUtil.printEnter(null);
	        	} finally {
	        		if (tempFos != null) {
	        			try {	tempFos.close();	} catch (Exception e1) {}
	        		}
	        	}
        	}
        }
	}

	/**
	 * 매핑된 Product 중에 선택한 Product 를 구함.
	 * 
	 * @return int 매핑된 Product의 라이센스 순서값, 없거나 선택하지 않으면 -1
	 */
    protected int getSelectedProduct() {
    	// Labels are built in prds order, as "name : service" when a service is set, so the chosen
    	// index can be used with prds.get. An empty list returns -1 after hasMappedInfo's message.
    	int selProdNu = -1;
    	
    	if (hasMappedInfo() == false){
    		return selProdNu;
    	}
    	
    	String[] sPList = new String[prds.size()];
        for (int i = 0; i < prds.size(); i++) {
            Product temp = (Product)prds.get(i);
            String s = temp.getName();
            sPList[i] = (temp.getGrantService() != null ? 
            		(s + " : " + temp.getGrantService()) : s);
        }
        selProdNu = INIConUtil.getSelected(sPList);
        
        return selProdNu;
    }
    
    /**
     * 매핑된 Product 정보가 있는가 없는가 판단.
     * 
     * @return boolean 존재여부
     */
    protected boolean hasMappedInfo(){ 
    	// Prints the empty-list message and waits for Enter as a side effect, so callers only
    	// return on false.
    	boolean flag = true;

    	if (prds.size() == 0) {
    		INIConUtil.println("맵핑되어 있는 정보가 없습니다.");
    		INIConUtil.printEnter(null); 
    		flag = false;
    	}
    	
    	return flag;
    }

    @Override
    public void helpMode(ConsoleSystem controller) {
        // Help entries are numbered in the order the constructor adds the menu components.
        String helpMsg = "\n\n\n" +
        "\t(!) 데이터 입력 방법\n" +
        "\t\t- .\n" + 
        "\t(1) 라이센스 파일\n" +
        "\t\t- '새 파일', '파일 열기' 을 선택합니다.\n" +
        "\t\t- 특정 위치에 존재하는 라이센스파일을 생성(편집)합니다.\n" +
        "\t(2) 공통부 입력\n" +
        "\t\t- 라이센스 정책 파일의 공통부를 편집합니다.\n" +
        "\t\t- 대상이 되는 업체 또는 기관의 도메인명과 서비스명을 입력합니다.\n" +        
        "\t\t- 또한 공통부의 모든 정보는 각 제품의 라이센스 정보에 래핑됩니다.\n" +
        "\t\t예를 들면 A제품의 정보에 확인주기(check.period)정보가 없을 경우\n" +
        "\t\t라이센스 검증 모듈은 공통부의 확인주기 정보를 A제품의 정보로 인식합니다.\n" +
        "\t(3) 제품 라이센스 정보 추가\n" +
        "\t\t- 허가된 제품에 대한 라이센스 정보를 추가합니다.\n" +
        "\t(4) 제품 라이센스 정보 삭제\n" +
        "\t\t- 선택된 라이센스 제품 정보를 삭제합니다.\n" +
        "\t(5) 제품 라이센스 정보 편집\n" +
        "\t\t- 선택된 라이센스 제품 정보를 편집합니다.\n" +
        "\t(6) 미리 보기\n" +
        "\t\t- 입력된 정보를 라이센스 정책 파일로 만들기 위해 미리보기를 실행합니다.\n" +
        "\t(7) 라이센스 파일 생성\n" +
        "\t\t- 라이센스 파일을 생성합니다.\n";		

        INIConUtil.println(helpMsg);
        INIConUtil.printEnter(null);
    }
}
