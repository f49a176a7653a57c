package kr.co.sellefen.wiseportal.library.link;

/**
 * 테종릿에서 요청한 자료를 적용시키기 위한 Listener Interface 
 *
 */
public interface OnApplyDataListener {
	/**
	 * 요청한 자료 사용 적용
	 * @param fileName 요청한 파일명
	 * @param procCode 작업종류
	 */
	public void onApplyData(String fileName, int procCode);
}
