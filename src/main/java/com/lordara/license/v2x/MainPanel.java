/*
 * Console main menu offering four entries: show a license file, switch to the license-file
 * management panel, print Java and system details, and exit. The constructor registers each Menu
 * and makes this panel its listener, so every choice arrives in childAction, which tells them
 * apart by event source. Showing a license reads a path, checks the file, loads it with
 * LicenseFileLoader and prints the loaded content, asking the user first when the signature check
 * fails.
 */
package com.lordara.license.v2x;

import com.lordara.license.LicenseException;
import com.lordara.license.LicenseFileLoader;
import com.lordara.license.LocalSystem;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.Menu;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

class MainPanel extends INIConPanel {
	final static String key = "메인";
	Menu viewLicense = new Menu("라이센스 정보 출력");
	Menu manageLicense = new Menu("라이센스 정책 파일 관리");
	Menu systemInfo = new Menu("시스템 정보 보기");
	Menu exit = new Menu("관리툴 종료");

	MainPanel() {
		super("메인");

		addComponent(this.viewLicense);
		addComponent(this.manageLicense);
		addComponent(this.systemInfo);
		addComponent(this.exit);

		this.viewLicense.addActionListener(this);
		this.manageLicense.addActionListener(this);
		this.systemInfo.addActionListener(this);
		this.exit.addActionListener(this);
	}

	/**
	 * Only prints the JVM system properties; it does not start the console.
	 */
	public static void main(String[] args) {
		System.out.println(System.getProperties());
	}

	public void childAction(com.lordara.license.cons.ActionEvent e) {
		if (e.getSource().equals(this.viewLicense)) {
			LicenseFileLoader loader = new LicenseFileLoader();
			InputStream fis = null;
			INIConUtil.println("라이센스 파일경로를 입력하십시오.");
			String filename = INIConUtil.getInput("파일 경로");
			try {
				// A blank path falls back to lordara.lic in the working directory.
				if (filename.trim().equals(""))
					filename = "lordara.lic";
				File licenseFile = new File(filename);
				// isFile is false for directories as well as missing paths, so both give the
				// not-found message.
				if (!licenseFile.isFile()) {
					INIConUtil.printEnter("(" + filename + ") 파일이 존재하지 않습니다.");
					return;
				}
				if (!licenseFile.canRead()) {
					INIConUtil.printEnter("(" + filename + ") 파일을 읽을 수 없습니다. 권한을 확인하여 보십시오.");
					return;
				}
				fis = new FileInputStream(filename);
				// Only LicenseException is caught here, so the content is still printed after a
				// load error; any other exception goes to the outer catch and nothing is printed.
				try {
					loader.load(fis);
				} catch (LicenseException fe) {
					// For a bad signature the user decides: No returns without printing, Yes goes
					// on to print what was loaded.
					if (fe.getErrorCode() == LicenseException.INVALID_SIGN) {
						boolean isReloading = INIConUtil.isSelectedYes("전자서명이 올바르지 않습니다. 계속 읽으시겠습니까?");
						if (!isReloading) {
							return;
						}
					} else {
						fe.printStackTrace();
					}
				}
				e.getSystem().getOutputHandle().println(loader.getContent().toString() + "\n\n");
				INIConUtil.printEnter(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// fis stays null after an early return or a failed open; errors on close are
				// ignored.
				if (fis != null)
					try {
						fis.close();
					} catch (Exception exc) {
					}
			}
		} else if (e.getSource().equals(this.manageLicense)) {
			// Replaces this panel in the console system with a new ManagePanel.
			e.getSystem().setPanel(INIConPanel.createPanel(ManagePanel.class));
		} else if (e.getSource().equals(this.systemInfo)) {
			Properties prop = System.getProperties();
			INIConUtil.println("*-------------------------------------------");
			INIConUtil.println("** Java Info ");
			INIConUtil.println("*-------------------------------------------");
			INIConUtil.println("* version : " + prop.getProperty("java.vm.version"));
			INIConUtil.println("* vendor : " + prop.getProperty("java.vm.vendor"));
			INIConUtil.println("* vendor(specification) : " + prop.getProperty("java.vm.vendor"));
			INIConUtil.println("* IO Temporary path : " + prop.getProperty("java.vm.specification.vendor"));
			INIConUtil.println("* home : " + prop.getProperty("java.home"));
			INIConUtil.println("* extension library path : " + prop.getProperty("java.ext.dirs"));
			INIConUtil.println("*-------------------------------------------");
			INIConUtil.println("** System Info ");
			INIConUtil.println("*-------------------------------------------");

			INIConUtil.println("* architecture : " + prop.getProperty("os.arch"));
			INIConUtil.println("* OS : " + prop.getProperty("os.name"));
			INIConUtil.println("* OS Version : " + prop.getProperty("os.version"));
			INIConUtil.println("* File encoding : " + prop.getProperty("file.encoding"));
			INIConUtil.println("* User name : " + prop.getProperty("user.name"));
			INIConUtil.println("* User lang : " + prop.getProperty("user.language"));

			INIConUtil.println("*-------------------------------------------");
			INIConUtil.println("** IP Address ");
			INIConUtil.println("*-------------------------------------------");

			// Addresses go straight to System.out rather than through INIConUtil; a null or empty
			// result prints nothing under the heading.
			String[] lhosts = LocalSystem.getLocalHostAddress();
			if ((lhosts != null) && (lhosts.length > 0)) {
				for (int i = 0; i < lhosts.length; i++)
					System.out.println("* \"" + lhosts[i] + "\"");
			}
			INIConUtil.printEnter(null);
		} else if (e.getSource().equals(this.exit))
			System.exit(0);
	}

	/**
	 * Help text shown on request, followed by a wait for Enter.
	 */
	public void helpMode(ConsoleSystem system) {
		StringBuffer buf = new StringBuffer();
		buf.append("\n\n\n");
		buf.append("\t(1) 라이센스 정보 출력\n");
		buf.append("\t\t- 라이센스 정보를 출력합니다.\n");
		buf.append("\t(2) 라이센스 정책 파일 관리\n");
		buf.append("\t\t- 라이센스 파일을 생성합니다.\n");
		buf.append("\t(3) 관리툴 종료\n");
		buf.append("\t\t- 프로그램을 종료합니다.\n");
		INIConUtil.println(buf.toString());
		INIConUtil.printEnter(null);
	}
}
