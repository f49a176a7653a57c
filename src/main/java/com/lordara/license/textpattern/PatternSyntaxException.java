/*
 * Unchecked exception that keeps a description, the pattern text and an error index, and builds a
 * multi-line message with a caret marking that index.
 */
package com.lordara.license.textpattern;

class PatternSyntaxException extends IllegalArgumentException {
	private final String pattern;
	private final String desc;
	private final int index;

	public PatternSyntaxException(String desc,String re,int index){
		this.desc = desc;
		this.pattern = re;
		this.index = index;
	}

	public String getDescription(){
		return desc;
	}
	
	public int getIndex(){
		return index;
	}
	
	public String getMessage(){
		String sep = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();
		sb.append(this.desc);
		if(index>=0){
			sb.append(" near index ");
			sb.append(this.index);
		}
		sb.append(sep);
		sb.append(pattern);
		// A negative index skips the caret line; index 3 gives three spaces then '^', under the
		// pattern's fourth character.
		if(index>=0){
			sb.append(sep);
			for(int i=0;i<index;i++)
				sb.append(' ');
			sb.append('^');
		}
		return sb.toString();
	}
	
	public String getPattern(){
		return pattern;
	}
}
