/*
 * Starts the license tool: main loads product info, connects console input and output to System.in
 * and System.out, and shows the main panel. With a non-empty first argument it instead drives the
 * management panel without a user, passing that argument first as the license file input and then
 * as the build input. Otherwise it runs the interactive console loop.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.InputHandle;
import com.lordara.license.cons.OutputHandle;
import com.lordara.license.cons.Panel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class Toolkit extends ConsoleSystem{
	
	public static final boolean DEBUG = true;
	public static final String TOOL_JAR_NAME = "INIJLicenseTool.jar";
	public static final String VERSION = "1.0";
	public Toolkit(InputHandle ih, OutputHandle oh){
		super(ih,oh);
	}
	Vector tree = new Vector();	
	
	public void setPanel(Panel panel){		
		super.setPanel(panel);
	}
	public static void main(String[] args){		
		try{
			INIProductsInfo.cache();
			
			InputHandle ih = new InputHandle(){
				BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
				public String readLine() throws IOException{	
					return br.readLine();
				}
			};
			OutputHandle oh = new OutputHandle(){				
				public void print(String str) throws IOException{
					System.out.print(str);
				}
				public void println(String str) throws IOException{
					System.out.println(str);
				}
			};
			INIConUtil.setIO(ih,oh);
			Toolkit toolkit = new Toolkit(ih,oh);
			toolkit.setPanel(INIConPanel.createPanel(MainPanel.class));
			// Batch mode is chosen only when a first argument is present and non-empty.
			if(args!=null && args.length>0 && !args[0].equals("")){
				// non-interactive build: answer the prompts automatically and discard output
				ManagePanel mpl = (ManagePanel)INIConPanel.createPanel(ManagePanel.class);
				toolkit.setPanel(mpl);
				INIConUtil.setIO(new InputHandle(){
						int count=0;
						// Supplies exactly two answers, in order; a third readLine throws
						// ArrayIndexOutOfBoundsException, which main's catch prints.
						String[] seqReadLine = new String[]{
							"y",""
						};
						public String readLine() throws IOException	{
							return seqReadLine[count++];
						}
				},new OutputHandle(){				
					public void print(String str) throws IOException{
					}
					public void println(String str) throws IOException{
					}				
				});
				if(mpl==null){
					throw new Throwable();
				}
				// Selects licFile entry 2 before firing its action, so the handler receives
				// args[0] as the input for that choice.
				mpl.licFile.setSelected(2);
				mpl.actionPerformed(new ActionEvent(toolkit,mpl.licFile,args[0]));
				
				// The real handles are restored before the build action, so its prompts and output
				// reach the console.
				INIConUtil.setIO(toolkit.getInputHandle(),toolkit.getOutputHandle());
				mpl.actionPerformed(new ActionEvent(toolkit,mpl.build,args[0]));
			}else{
				toolkit.startConsole();
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}	
	/**
	 * Repeats doConsole with no exit condition; only a thrown exception leaves the loop, and main
	 * then prints its stack trace.
	 */
	protected void startConsole() throws IOException{
		while(true){			
			doConsole();
		}
	}
}
