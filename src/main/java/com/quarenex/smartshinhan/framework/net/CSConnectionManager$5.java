package com.quarenex.smartshinhan.framework.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import app.ui.LogHelper;
import app.ui.Translator2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 서버에 접속하고 응답을 수신하는 Runnable 클래스
 */
class CSConnectionManager$5 extends CSConnectionManager.RunnableWithTarget {
   // Values of the obfuscator's guard expressions
   public static int guardModulus  = 2;
   public static int guardSeed  = 47;
   public static int guardStep = 1;
   public static int guardTarget = 0;

   public static int guardStepValue()
  {
     return 1;
  }
   
   public static int guardSeedValue()
  {
     return 50;
  }
   
   public static int guardModulusValue()
  {
     return 2;
  }
   
   final CSConnectionManager connectionManager;
   final String searchURL;
   final String param;

   CSConnectionManager$5(CSConnectionManager manager, Handler handler, final String searchURL, final String param)
   {
     manager.super(handler);
      this.connectionManager = manager;
      this.searchURL = searchURL;
      this.param = param;
   }

   @Override
   public void run() {
           LogHelper.logVerbose(Translator2.translateInterned("", '\u00c6', '\u00ba', '\u0001'), Translator2.transliterateInterned("", '#', '\u0003'));
   
           try
           {    		   
        	     URL url = new URL(this.searchURL);
        	     URLConnection connection = url.openConnection();
        	     connection.setDoOutput(true);
        	     OutputStream outputStream = connection.getOutputStream();	    		   
        	     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        	     outputStreamWriter.write(this.param);
        	     outputStreamWriter.flush();
        	     InputStream inputStream = connection.getInputStream();
        	     String charsetName = Translator2.transliterateInterned("", '\u00b5', '\u0005');
        	     InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charsetName);
        	     BufferedReader	bufferedReader = new BufferedReader(inputStreamReader);
        	     char[] buffer = new char[4096];
        	     StringWriter stringWriter = new StringWriter();
        	     int count;
        	     while ((count = bufferedReader.read(buffer)) != -1)
        	       stringWriter.write(buffer, 0, count);
        	     String response = stringWriter.toString();
        	     JSONObject jsonObject = new JSONObject(response);
        	     String arrayKey = Translator2.transliterateInterned("", '\u009c', '\0');
        	     JSONArray resultArray = jsonObject.getJSONArray(arrayKey);
        	     SmartShinhanDefine.searchResultInfo.parsingSearchResultWebInfo(resultArray);
        	     Message message = Message.obtain(null, 2);
        	     Bundle data = message.getData();
        	     String key = Translator2.translateInterned("", '\u00a4', '5', '\u0001');
        	     String value = Translator2.translateInterned("", '\u0016', '\u00ce', '\u0001');
        	     data.putString(key, value);
        	     data = message.getData();
        	     key = Translator2.transliterateInterned("", '\u00fe', '\u0006');
        	     data.putInt(key, 0);
        	     if (this.mTargetHandler != null)
        	        this.mTargetHandler.sendMessage(message);    		  
           } catch (SocketTimeoutException e)
           {
              e.printStackTrace();
              Message message = Message.obtain(null, 2);
              message.getData().putInt(Translator2.translateInterned("", '\u00e9', '\u00b5', '\0'), -1);
              if (this.mTargetHandler != null)
                this.mTargetHandler.sendMessage(message);
           }catch(Exception e) {
              e.printStackTrace();
              Message message = Message.obtain(null, 2);
              message.getData().putInt(Translator2.translateInterned("", '\f', '\u0095', '\u0003'), -1);
              if (this.mTargetHandler != null)
                 this.mTargetHandler.sendMessage(message);
              LogHelper.logVerbose(Translator2.translateInterned("", 'y', '3', '\0'), Translator2.transliterateInterned("", '-', '\u0005'));
           }
    }
}
