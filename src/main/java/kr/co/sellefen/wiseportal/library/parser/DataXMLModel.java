package kr.co.sellefen.wiseportal.library.parser;

import java.util.ArrayList;

/**
 * The contents of a data XML: the plain data list, the code list, each row split into its
 * cells, and the cell lists per row.
 */
public class DataXMLModel {

	private ArrayList<String> dataList = new ArrayList<String>();
	private ArrayList<String> codeDataList = new ArrayList<String>();
	private ArrayList<String[]> dataListArray = new ArrayList<String[]>();
	private ArrayList<ArrayList<String>> cellDataList = new ArrayList<ArrayList<String>>();

	public ArrayList<String> getDataList() {
		return dataList;
	}
	public void setDataList(String data) {
		dataList.add(data);
	}
	public ArrayList<String> getCodeDataList() {
		return codeDataList;
	}
	public void setCodeDataList(String code) {
		codeDataList.add(code);
	}
	public ArrayList<String[]> getDataListArray() {
		return dataListArray;
	}
	public void setDataListArray(String[] row) {
		dataListArray.add(row);
	}
	public ArrayList<ArrayList<String>> getCellDataList() {
		return cellDataList;
	}
	public void setCellDataList(ArrayList<String> cells) {
		cellDataList.add(cells);
	}
	public int getCellDataListSize(int index) {
		return cellDataList.get(index).size();
	}
}
