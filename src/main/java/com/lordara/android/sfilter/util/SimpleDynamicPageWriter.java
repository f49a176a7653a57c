/*
 * Renders a text template in which <%=name%> markers are replaced from a variable map and
 * <sfilter:Key>...</sfilter:Key> blocks are handed to the CustomTag registered under Key. compile
 * scans the input, writes plain text after variable substitution, and lets each tag handler write
 * its own output to the shared PrintWriter from getWriter; it then returns everything written. The
 * writer and the variable map are instance state replaced at the start of each compile, so
 * handlers write into whichever compile is in progress.
 */
package com.lordara.android.sfilter.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SimpleDynamicPageWriter { 

	private String tagOpen = "<sfilter:";
	private String tagCloseOpen = "</sfilter:";
	private String tagEnd = ">";
	private int tagEndLength = tagEnd.length();
	private int tagOpenLength = tagOpen.length();
	private int lineFeedCode = 10;
	private String varOpen = "<%=";
	private String varClose = "%>";
	private int varOpenLength = varOpen.length();
	private int varCloseLength = varClose.length();

	private StringWriter stringWriter = null;
    private PrintWriter printWriter = null;

    private HashMap<String, CustomTag> customTags = new HashMap<String, CustomTag>();
    private HashMap<String, String> varValues = null;
	private String encoding = "utf-8";

    public SimpleDynamicPageWriter() {
    }
    
    public SimpleDynamicPageWriter(String encoding) {
    	this.encoding = encoding;
    }

    /**
     * Registers a sample Repeat handler that puts fixed values into the variable map it receives
     * and writes its body three times with those values substituted; no template is compiled here.
     */
    public static void main(String[] args) throws Exception {
        SimpleDynamicPageWriter app = new SimpleDynamicPageWriter();
        app.addCustomTag("Repeat", new CustomTag() {
            @Override
            public final void doProc(SimpleDynamicPageWriter writer,
                    HashMap<String, String> localVars, String inputData) {

                localVars.put("certIndexCount", "0");
                localVars.put("JSNAME", "jsname~");
                localVars.put("x509Cer.subjectDN.CN", "CN=JKT");
                localVars.put("x509Cer.simpleNotAfter", "2010.02.10");
                for (int j = 0; j < 3; j++) {
                    String mapped = writer.varsMapped(inputData, localVars);
                    writer.getWriter().write(mapped);
                }
            }
        });
    }

    public void addCustomTag(String key, CustomTag custObj) {
        this.customTags.put(key, custObj);
    }

	/**
	 * Decodes the template bytes with the instance encoding, utf-8 by default. If that encoding is
	 * not supported, the returned string is an error message rather than a rendered page.
	 */
	public String compile(byte[] template, HashMap<String, String> vars) throws CustomTagNotFoundException  {
		String ret = null;
		try {
			String contents= new String(template, encoding);
			ret = compile(contents, vars);
		} catch (UnsupportedEncodingException e) {
			ret = "Encoding("+ encoding + ") not support";
		}
		return ret;
		
	}
    
    /**
     * Example: with n=Al, "Hi <%=n%><sfilter:R>x</sfilter:R>!" writes "Hi Al", passes "x" and the
     * vars map to R's handler, then writes "!". Handlers receive the caller's vars map itself, so
     * values they put there are seen by later substitutions.
     */
    public String compile(String input, HashMap<String, String> vars)
            throws CustomTagNotFoundException {

        this.varValues = vars;
        this.stringWriter = new StringWriter();
        this.printWriter = new PrintWriter(this.stringWriter);
        int textStart = 0;
        int tagEnd = 0;
        // The tag key ends at the first '>' after the opening marker; with no marker, or no '>',
        // the whole input is treated as plain text.
        int tagOpenStart = input.indexOf(tagOpen, 0);
        if (tagOpenStart == -1) {
            tagEnd = -1;
        } else {
            tagEnd = input.indexOf(this.tagEnd, tagOpenStart + tagOpenLength);
        }
        int textEnd = tagOpenStart;
        if (tagOpenStart == -1 || tagEnd == -1) {
            textEnd = input.length();
        }
        while(true) {
            if (textEnd > textStart) {
                String outStr = input.substring(textStart, textEnd);
                outStr = varsMapped(outStr, vars);
                this.getWriter().write(outStr);
            }
            String customTagKey = null;
            if (tagOpenStart != -1 && tagEnd != -1) {
                customTagKey = input.substring(tagOpenStart
                        + this.tagOpenLength, tagEnd);
            }
            if (customTagKey == null) {
                break;
            }
            // The body runs to the first matching close tag and is handed over unscanned, so any
            // tags inside it are left to the handler.
            String closeTag = this.tagCloseOpen + customTagKey + this.tagEnd;
            textStart = tagEnd + this.tagEndLength;
            int tagCloseStart = input.indexOf(closeTag, textStart);
            // If the close tag is missing, textStart stays just after the opening tag. The opening
            // tag itself is then dropped from the output and scanning continues with the text
            // after it.
            if (tagCloseStart != -1) {
                String contents = input.substring(textStart, tagCloseStart);
                CustomTag handler = this.getCustomTag(customTagKey);
                // A tagged block with no registered handler aborts the whole compile, and no
                // output is returned.
                if (handler == null) {
                    throw new CustomTagNotFoundException(customTagKey + " is not found");
                }
                handler.doProc(this, vars, contents);
                textStart = tagCloseStart + closeTag.length();
            }

            // When no further opening marker exists, textEnd becomes the input length; the next
            // pass writes the remaining text, finds no key and exits.
            tagOpenStart = input.indexOf(this.tagOpen, textStart);
            tagEnd = input.indexOf(this.tagEnd, tagOpenStart + tagOpenLength);
            if (tagOpenStart == -1) {
                textEnd = input.length();
            } else {
                textEnd = tagOpenStart;
            }
        }
        return this.stringWriter.toString();
    }

    public CustomTag getCustomTag(String key) {
        return this.customTags.get(key);
    }

    public PrintWriter getWriter() {
        return this.printWriter;
    }
    
    public void removeCustomTag(String key) {
    	this.customTags.remove(key);
    	return;
    }


	/**
	 * Uses the map from the most recent compile; before any compile, the input comes back
	 * unchanged.
	 */
	public String varsMapped(String input) {
		if (this.varValues != null) {
			return varsMapped(input, this.varValues);
		}
		return input;
	}

    /**
     * Replaces each <%=key%> with its value from vars; for example, "a<%=x%>b" with x=1 gives
     * "a1b". A null map inserts ??? and a key missing from the map inserts the text null through
     * StringBuffer.append. Input with no complete marker is returned as is.
     */
    public String varsMapped(String input,HashMap<String, String> vars) {
       
    	int varStart = 0;
        int varEnd   = 0;
        StringBuffer buf= new StringBuffer();
        int varOpenStart = input.indexOf(varOpen, 0);
        if (varOpenStart == -1) {
            varEnd = -1;
        } else {
            varEnd = input.indexOf(this.varClose, varOpenStart + varOpenLength);
        }
        if (varOpenStart == -1 || varEnd == -1) {
            return input;
        }
        int textEnd = varOpenStart;
        while(true) {
            if (textEnd > varStart) {
                String outStr = input.substring(varStart, textEnd);
                buf.append(outStr);
            }
            String varKey = null;
            if (varOpenStart != -1 && varEnd != -1) {
            	varKey = input.substring(varOpenStart + varOpenLength, varEnd);
            }
            if (varKey == null) {
                break;
            }
            String mappedData = null;
            if (vars == null)
            	mappedData = "???";
            else
            	mappedData = vars.get(varKey);
            buf.append(mappedData);
            
            varStart = varEnd + varCloseLength;
            // Once no further complete marker is found, textEnd moves to the input end, so the
            // next pass appends the remaining text and the null key ends the loop.
            varOpenStart = input.indexOf(this.varOpen, varEnd);
            if (varOpenStart != -1) {
            	varEnd = input.indexOf(this.varClose, varOpenStart + varOpenLength);
            }
            if (varOpenStart != -1 && varEnd != -1) {
            	textEnd = varOpenStart;
            } else {
            	textEnd = input.length();
            }

        }
        return buf.toString();
    }


}
