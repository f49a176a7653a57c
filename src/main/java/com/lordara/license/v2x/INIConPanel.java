package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;
import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.ActionListener;
import com.lordara.license.cons.Component;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.Menu;
import com.lordara.license.cons.OutputHandle;
import com.lordara.license.cons.Panel;
import com.lordara.license.cons.PanelDecor;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * INILicense의 콘솔(LicenseConsole) 패널을 구성하는 Panel 클래스
 */
abstract class INIConPanel extends Panel implements ActionListener, PanelDecor {
	/**
	 * Spaces printed before each numbered component; setLeftMargin rebuilds it, and the
	 * constructor sets 2.
	 */
	public String leftMargin = "";
	
	/*
	 * LicenseConsole의 패널들을 포함하는 Tree
	 * 패널들의 이동관리를 위한 코드입니다.
	 * createPanel()로 생성된 패널이 추가됩니다.
	 */
	private static Vector tree = new Vector();
	
	/**
	 * Registers itself as the listener and decor, so typed input reaches actionPerformed and the
	 * header comes from getHeadString.
	 */
	protected INIConPanel(String name) {
		super(name);
		addActionListener(this);
		setLeftMargin(2);
		setDecor(this);
	}
	
	/**
	 * 패널을 생성합니다.
	 * @param  panelClass 어떤 클래스(소분류 Panel)의 패널을 생성할지 인자로 넘깁니다.
	 * @return panelClass로 지정된 패널이 생성되어 return 됩니다.
	 */
	public static INIConPanel createPanel(Class panelClass) {
		// Returns null when the class cannot be instantiated, for example with no public no-arg
		// constructor. The tree then stays unchanged.
		INIConPanel panel = null;
		try {
			panel = (INIConPanel)panelClass.newInstance();
			// Every created panel is pushed, so the breadcrumb grows on each createPanel call
			// until P or M pops it.
			tree.add(panel);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return panel;
	}
	
	private static String getCurrentDate() {
		Date date = new Date();
		KSDateFormat df = new KSDateFormat("yyyy-MM-dd a hh:mm:ss");
		return df.format(date);
	}

	public void actionPerformed(ActionEvent event) {
		// Events from a component's own listener go to the subclass. Only input typed at this
		// panel is handled here.
		if(!event.getSource().equals(this)) {
			childAction(event);
			return;
		}else {
			String userInput = event.getInput();
			// Shortcuts match regardless of case and surrounding spaces, so " q " quits.
			String preProcInput = userInput.trim().toUpperCase();

			/*
			 * 사용자가 단축키를 눌렀을경우의 핸들링 담당 (미리정의된 키는 Q,P,M,H)
			 * 각 단축키에 대한 추가 작업이 필요하면 재정의해서 사용한다.
			 */
			if(preProcInput.equals("Q")) {
				System.exit(0);
			}else if(preProcInput.equals("P")) {
				movePrevious(event.getSystem());
				return;
			}else if(preProcInput.equals("M")) {
				moveRoot(event.getSystem());
				return;
			}else if(preProcInput.equals("H")) {
				// No return here: after help, "H" also reaches the number parse below, which fails
				// and is ignored.
				helpMode(event.getSystem());
			}
			/*
			 * 사용자의 입력을 Integer.parseInt()를 이용해서 숫자에 해당되는 메뉴를 찾아낸다.
			 * 찾아진 메뉴가 Menu instance가 아닐 경우에는 해당되는 Component를 focussing 한다.
			 * Menu instance일 경우에는 ActionListener를 찾아서 직접 동작시킨다.
			 */
			try {
				// Menu numbers are 1-based to match printComponents, so input "1" selects
				// component 0. Non-numeric or out-of-range input lands in the silent catch.
				int pos = Integer.parseInt(userInput) - 1;
				Component c = getComponentAt(pos);
				if(c instanceof Menu) {
					// A Menu without a listener does nothing when chosen.
					ActionListener l = c.getActionListener();
					if(l != null) {
						try {
							l.actionPerformed(new ActionEvent(event.getSystem(), c, event.getInput()));
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}else {
					try {
						Component tc = getComponentAt(pos);
						tc.getFocusListener().focusEvent(new ActionEvent(event.getSystem(), tc, null));
					}catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			}catch(Exception ex) {}
		}
	}

	/**
	 * Panel에 정의되어 있는 ActionListener에 의해 전달된 ActionEvent 외에도
	 * Component에 직접 정의되어 있는 ActionListener에서 발생한 ActionEvent를 핸들링하고자 한다면
	 * 적절히 구현해야 한다.
	 * @param event Component에서 발생한 actionEvent
	 */
	public abstract void childAction(ActionEvent event);

	/**
	 * INILicense용 head String(상단 메뉴)을 생성한다.
	 */
	public String getHeadString() {
		StringBuffer hStr = new StringBuffer();
		hStr.append("\n\n\n\n\n LORDARA LicenseToolkit v1.0"); //header title
		hStr.append("    ");
		hStr.append(getCurrentDate()); //현재 날짜/시간 표시
		hStr.append("\n -------------------------------------------------------");
		hStr.append("\n (H)Help, (M)Main Menu, (P)Previous Menu, (Q)Quit");
		hStr.append("\n -------------------------------------------------------");
		hStr.append("\n "); //현재 패널 Location 표시
		for(int i=0; i<tree.size(); i++) {
			// Prints the path from the root to the newest panel, e.g. " ->Main ->Issue".
			hStr.append(" ->" + ((Panel)tree.get(i)).getName());
		}
		hStr.append("\n -------------------------------------------------------\n");
		return hStr.toString();
	}

	/**
	 * 사용자 입력인 "입력 : " 문자열을 반환한다.
	 */
	public String getInputReadyString() {
		return " 입력 : ";
	}

	/**
	 * Panel이 help모드로 동작되어야 할때 이 메소드를 호출한다.
	 */
	public void helpMode(ConsoleSystem system) {
		try {
			INIConUtil.printEnter("지정된 도움말이 없습니다.\nEnter 키를 입력하십시오.");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 현재 Panel이 이전 패널로 이동할 것이 요구될때 호출된다.
	 */
	public void movePrevious(ConsoleSystem system) {
		// Removes the current panel from the history and shows the one before it. The root (index
		// 0) is never removed, so P on the root does nothing.
		if(system.getPanel() instanceof INIConPanel) {
			int now = tree.indexOf(system.getPanel());
			if(now != 0) {
				tree.remove(now);
				system.setPanel((INIConPanel)tree.get(--now));
			}
		}
	}

	/**
	 * 현재 Panel이 root Panel로 이동할 것이 요구될때 호출된다.
	 */
	public void moveRoot(ConsoleSystem system) {
		// Expects at least the root in the tree; an empty tree makes get(0) throw.
		INIConPanel first = (INIConPanel)tree.get(0);
		if(tree.size() > 1) {
			// Removes from the end down to index 1, so the root is kept while the indices stay
			// valid.
			for(int i=tree.size()-1; i>=1; i--) {
				tree.remove(i);
			}
		}
		system.setPanel(first);
	}
	
	/**
	 * 현재 이 패널의 컴포넌트들을 번호와 함께 OutputHandle에 출력한다.
	 * @param out 출력에 사용할 OutputHandle
	 * @throws IOException
	 */
	protected void printComponents(OutputHandle out) throws IOException {
		for(int i=0; i<getComponentSize(); i++) {
			out.print(leftMargin);
			// Printed numbers are index+1; actionPerformed subtracts 1 to map input back.
			out.print("("+(i+1)+") ");
			getComponentAt(i).print(out);
			out.println("");
		}
		out.println("");
	}
	
	/**
	 * 컴포넌트를 표시할 좌측의 여백을 지정한다.
	 * @param space 여백으로 사용할 공백 문자 수
	 */
	public void setLeftMargin(int space) {
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i<space; i++) {
			buffer.append(" ");
		}
		leftMargin = buffer.toString();
	}
}
