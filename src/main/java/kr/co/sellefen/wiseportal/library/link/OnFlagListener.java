package kr.co.sellefen.wiseportal.library.link;

public interface OnFlagListener {
	/**
	 * flag 값 변경
	 * @param isclick 
	 */
	public void changeFlag(boolean isclick);
}
