package com.lordara.android.sfilter.util;

import java.util.HashMap;

/**
 * HTML/XML 내용 중에서, Comment로 감싸진 Section에 대한 정보를 
 * 추상화 한 클래스이다. 주석은 Key Value 쌍인 Name 과 content를 
 * 가지는데 Name은 다음과 같이 정의된다.
 * 
 * startTag  = <!--start:(Name)-->
 * endTag = <!--end:(Name)-->
 * 
 * 즉, Name은 startTag와 endTag를 만들기 위한 키값이 되어 Unique
 * content의 Section을 참조할 수 있게 해 준다.
 * 
 * 또한 이 클래스는 Tree처럼 자식노드에 대한 접근을 위해 자신안에서
 * 다른 Comment Section을 가질 수도 있다.
 *
 */
final class CommentSection {
	
	private String name;
	private String content;
	private HashMap<String, CommentSection> children;
		
	private String commentStart = "<!--";
	private String commentEnd = "-->";

	private String startTagPrefix = commentStart + "start:";
	private String endTagPrefix = commentStart + "end:";
	
	private int commentStartLength = commentStart.length();
	private int commentEndLength = commentEnd.length();
	
	private int startTagLength = startTagPrefix.length();
	private int endTagLength = endTagPrefix.length();
	
	/**
	 * Name과 Content를 주어 새로운 Comment Section을 만든다.
	 * 
	 * 설명 :
	 * <pre>
	 *  - HTML Content 의 Comment Section을 만들기 위해 사용된다.
	 * 동작 : 
	 * - 내부의 서브 섹션들을 파싱한다.
	 * </pre>
	 * 
	 * @param name String Section Unique Key
	 * @param content	String HTML Content's Comment Section
	 */
	public CommentSection(String name, String content) {
		this.name = name;
		this.content = content;
		this.parseSections();
	}
	
	/**
	 * 내부의 서브 섹션들을 파싱한다.
	 * 
	 * 설명 :
	 * <pre>
	 * - HTML Content 의 Comment Section 들을 파싱하기 위해 사용된다.
	 * - CommentSection(String, String)
	 * 동작 : 
	 * - 내부의 서브 섹션들을 각각의 CommentSection으로 파싱하여
	 * 	 children으로 등록한다.
	 * </pre>
	 * @see com.lordara.android.sfilter.util.CommentSection
	 */
	private void parseSections(){
		String  httpRsp = this.content;
		int offset = 0;
		String name = null;

		// parsing comment.
		int startIndex = httpRsp.indexOf(this.startTagPrefix , offset);
		// The search for "-->" starts past "<!--", so the name runs from after "start:" up to the
		// first "-->".
		int endIndex = httpRsp.indexOf(this.commentEnd, startIndex + this.commentStartLength);
		while (true) {
			name = null;
			if (startIndex != -1 && endIndex != -1) {
				name = httpRsp.substring(startIndex + this.startTagLength, endIndex);
			}
			// Parsing ends at the first start tag that has no closing "-->", or when no start tag
			// is left.
			if (name == null) {
				return;
			}

			String endTag = this.endTagPrefix + name + this.commentEnd;
			startIndex = endIndex + this.commentEndLength;
			offset = startIndex;
			// The matching end tag is searched for only after this start tag; a repeated name
			// overwrites the earlier child in the map.
			endIndex = httpRsp.indexOf(endTag, startIndex);
			if (endIndex != -1) {
				String contents = httpRsp.substring(startIndex, endIndex);
				if (this.children ==  null) {
					this.children = new HashMap<String, CommentSection>();
				}
				this.children.put(name, new CommentSection(name, contents));
				// Jumps past the end tag, so sections nested inside this one are not registered at
				// this level; the child's own constructor parses them recursively.
				offset = startIndex + endTag.length();
			}
			// When no end tag is found, offset stays just after the start tag, so scanning
			// continues inside the unclosed section.
			startIndex = httpRsp.indexOf(this.startTagPrefix, offset);
			endIndex = httpRsp.indexOf(this.commentEnd, startIndex + this.commentStartLength);
		}
	}
}
