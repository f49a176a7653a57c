/*
 * Console field holding an editable list of strings. On focus, focusEvent loops showing the
 * tooltip, name and numbered items and reads one line each time: a blank line ends editing, a
 * valid item number lets the user delete or edit that item, and any other text is appended and
 * passed to the action listener, if one is set.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.Component;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.InputHandle;
import com.lordara.license.cons.OutputHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class MultiInput extends Component
	implements com.lordara.license.cons.FocusListener {
	/**
	 * The live list handed out by getInputList, so callers and focusEvent share one instance.
	 */
	ArrayList inputList = new ArrayList();

	public MultiInput(String name) {
		setName(name);
		addFocusListener(this);
	}

	public MultiInput(String name, String desc) {
		setName(name);
		setTooltip(desc);
		addFocusListener(this);
	}

	public void focusEvent(com.lordara.license.cons.ActionEvent e) {
		ConsoleSystem system = e.getSystem();
		InputHandle ih = system.getInputHandle();
		OutputHandle oh = system.getOutputHandle();
		String input = null;
		try {
			while (true) {
				if (getTooltip() != null) {
					oh.println("\t" + getTooltip());
				}
				oh.println("\t" + getName());
				List list = getInputList();
				for (int i = 0; i < list.size(); i++) {
					oh.println("\t\t ->(" + (i + 1) + ")" + list.get(i));
				}
				oh.print("\t\t ->");
				input = ih.readLine();
				if (input.trim().equals("")) {
					return;
				}
				// Text that is not a number, or a number outside 1..size, throws here and falls
				// through to be appended: with two items, typing "5" adds a new item "5".
				try {
					int menus = Integer.parseInt(input);
					String selected = (String) list.get(menus - 1);
					oh.print("삭제(D), 편집(E), 취소(입력없이Enter):");
					String action = ih.readLine().trim().toUpperCase();
					if (action.equals("D")) {
						// Removes the first item equal to the chosen text, which may be an earlier
						// duplicate.
						list.remove(selected);
						continue;
					}
					if (!action.equals("E"))
						continue;
					oh.print("\t\t ->");
					input = ih.readLine();
					try {
						// A blank edit keeps the old value.
						if (!input.trim().equals("")) {
							list.set(menus - 1, input);
						}
						continue;
					} catch (Exception ignored) {
					}
				} catch (Exception ignored) {
				}
				list.add(input);
				if (getActionListener() == null)
					continue;
				getActionListener().actionPerformed(
						new com.lordara.license.cons.ActionEvent(e.getSystem(), this, input));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public List getInputList() {
		return this.inputList;
	}

	public String[] getInputListString() {
		String[] result = new String[this.inputList.size()];
		this.inputList.toArray(result);
		return result;
	}

	public void print(OutputHandle out)
		throws IOException {
		out.print(getName());
		String[] items = getInputListString();
		for (int i = 0; i < items.length; i++)
			out.print("\n\t-> " + items[i]);
	}

	/**
	 * Replaces the contents with each element's toString.
	 */
	public void setInput(List list) {
		this.inputList.clear();
		for (int i = 0; i < list.size(); i++)
			this.inputList.add(list.get(i).toString());
	}

	public void setInput(String[] list) {
		this.inputList.clear();
		for (int i = 0; i < list.length; i++)
			this.inputList.add(list[i]);
	}
}
