package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lordara.android.sfilter.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpParams;

/**
 * 브로드캐스트를 이용하여 로컬 프록시에 요청을 전달하고 응답을 수신한다.<br> 
 * 
 */
public class SHTTPCommunicator{

	/** Application context */
	private Context context= null;
	
	/**
	 * @param context
	 * */
	public SHTTPCommunicator(Context context) {			
		this.context= context;
	}
	
	/**
	 * 수행 중인 요청(http request)의 중지 명령을 브로드캐스트로 전달한다.<br>
	 * 
	 * @param request 수행되는 http request
	 * @return {@code true} 성공, {@code false} 요청 UID 또는 host 정보가 없는 경우
	 * */
	public boolean abort(HttpRequest request){
		boolean result= false;
		
		HttpParams params= request.getParams();
		String requestUID= (String)params.getParameter("request.uid");
		HttpHost httpHost= (HttpHost)params.getParameter("httpHostForAbort");

		if(requestUID != null && httpHost != null){
			Intent intent= new Intent(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_ABORT);			
			intent.putExtra("request.uid", requestUID);
			intent.putExtra("SHTTPLocalProxyPort", getLocalProxyPort(httpHost));

			context.sendBroadcast(intent);

			result= true;
		}
		
		return result;
	}

	/**
	 * http request Intent를 생성한다. 
	 * 
	 * @param httpRequest http request
	 * @return 생성된 http request Intent 
	 * @throws IOException IOException
	 * */
	protected Intent createHttpRequestIntent(HttpRequest httpRequest) throws IOException{
		return new HttpRequestIntent(context, httpRequest);
	}

	/**
	 * 브로드캐스트 Intent로부터 http response를 생성한다. 
	 * 
	 * @param intent 브로드캐스트 응답 정보 Intent 
	 * @return intent 정보로 생성된 http response
	 * */
	protected HttpResponse createHttpResponse(Intent intent){
		HttpResponse httpResponse= null;

		//create StatusLine
		int statusLineCode= intent.getIntExtra("response.statusLineCode",	-1);
		String statusLineMsg= intent.getStringExtra("response.statusLineMsg");
		httpResponse= new BasicHttpResponse(HttpVersion.HTTP_1_1, statusLineCode, statusLineMsg);

		//create Header
		String[] headerNames= intent.getStringArrayExtra("response.headerNames");
		String[] headerValues= intent.getStringArrayExtra("response.headerValues");
		BasicHeader[] headers= new BasicHeader[headerNames.length];
		//Content-Type의 Charset 정보가 있는 경우 파일로부터 EntityData 생성시 해당 Charset 사용
		String altDataCharset= null;
		for(int i=0; i < headers.length; i++){
			headers[i]= new BasicHeader(headerNames[i], headerValues[i]);
			if("Content-Type".equalsIgnoreCase(headerNames[i])){
				try{
					if(headerValues[i].indexOf("charset=") >= 0){
						altDataCharset= headerValues[i].substring(headerValues[i].indexOf("charset=")+8, headerValues[i].length());
					}						
				}catch (Exception e) {}
			}				
		}

		httpResponse.setHeaders(headers);

		//alt file 정보가 있을 경우 로컬 파일에서 읽어들여서 처리
		byte[] entityData= null;
		if(intent.getStringExtra("response.altDataFile") != null){
			entityData= INISAFEMobilianUtil.readAltDataFile(
					context, 
					intent.getStringExtra("response.altDataFile"),
					altDataCharset);				
		}else{
			//create Entity
			entityData= intent.getByteArrayExtra("response.entityData");
		}

		if(entityData != null){
			BasicHttpEntity httpEntity= new BasicHttpEntity();
			if(intent.getStringExtra("response.entityContentType") != null){
				httpEntity.setContentType(intent.getStringExtra("response.entityContentType"));
			}
			if(intent.getStringExtra("response.entityContentEncoding") != null){
				httpEntity.setContentEncoding(intent.getStringExtra("response.entityContentEncoding"));
			}				

			httpEntity.setContent(new ByteArrayInputStream(entityData));

			httpResponse.setEntity(httpEntity);
		}		

		return httpResponse;
	}

	/**
	 * 브로드캐스트 응답을 처리하는 {@link BroadcastReceiver} 객체를 생성한다.
	 * 
	 * @param httpRequest http request
	 * @param responseHandler 응답 핸들러
	 * @return {@link BroadcastReceiver} 객체
	 * */
	protected BroadcastReceiver createResponseReceiver(final HttpRequest httpRequest, final SHTTPResponseHandler responseHandler){
		final SHTTPCommunicator communicator= this;

		BroadcastReceiver responseReceiver= new BroadcastReceiver() {
			/**
			 * 응답에 대해 receive({@link HttpResponse}) 및 에러 처리({@link Throwable})를 수행한다.
			 * HttpResponse의 경우 처리를 위해 핸들러의 handleResponse()를 호출하며 응답 이외의 {@link Exception} 정보는 처리를 위해
			 * 핸들러의 handleError()를 호출한다 
			 *  
			 * @param  context  context
			 * @param  intent  intent
			 * @see {@link HttpRequest}, {@link SHTTPResponseHandler},
			 */
			public final void onReceive(Context context, Intent intent) {	
				//다른 요청에 대한 응답 메시지는 무시
				String messageUID= (String)httpRequest.getParams().getParameter("request.uid");
				if(messageUID.equals(intent.getStringExtra("request.uid"))){
					try{
						boolean isException= 
							intent.getBooleanExtra("response.exception.flag", false);
						if(isException){
							Throwable throwable= communicator.createThrowableFromBcIntent(intent);
							responseHandler.handleError(httpRequest, throwable);
						}else{
							HttpResponse httpResponse= communicator.createHttpResponse(intent);

							if(httpResponse.getFirstHeader("SHTTPLocalEvent") != null){
								String certErrMsg= httpResponse.getFirstHeader("SHTTPLocalEvent").getValue();
								responseHandler.handleError(httpRequest, new CertificateHandleException(certErrMsg));
								
							}else{
								responseHandler.handleResponse(httpRequest, httpResponse);
							}
						}
					}finally{
						try{
							context.unregisterReceiver(this);
						}catch (Throwable e) {
							Logger.debug("[v1.5.23]SHTTPCommunicator", "onReceive", "unregisterReceiver failed", e);
						}
					}   	    		
				}						    	    	
			}
		};

		return responseReceiver;
	}
	
	
	/**
	 * 응답 메시지 Intent로부터 예외 전달문자열이 포함된 Throwable 객체를 생성한다.
	 * 
	 * @param intent 브로드캐스트 응답 메시지 인텐트
	 * @return Throwable 객체 
	 * */	
	protected Throwable createThrowableFromBcIntent(Intent intent){
		Throwable throwable= null;

		//생성 대상 예외 클래스와 전달받은 메시지 획득		
		Class exceptionClass= (Class)intent.getSerializableExtra("response.exception.class");
		String exceptionMsg= intent.getStringExtra("response.exception.message");

		Object[] objExceptionStackTrace= (Object[])intent.getSerializableExtra("response.exception.stack");
		StackTraceElement[] exceptionStackTrace= new StackTraceElement[objExceptionStackTrace.length];
		for(int i=0; i<exceptionStackTrace.length; i++){
			exceptionStackTrace[i]= (StackTraceElement)objExceptionStackTrace[i];
		}

		//전달받은 메시지 정보를 포함하는 생성자 획득
		//매개변수 없는 생성자와 String 1개를 매개변수로 받는 생성자만 처리.
		//생성자 호출에 의한 예외 발생시 Exception 을 생성하여 전달문자열을 추가함
		//Throwable 이 아닌 클래스는 생성하지 않고 Exception 을 생성함
		try{
			Constructor[] constructor= exceptionClass.asSubclass(Throwable.class).getConstructors();
			Constructor useConstructor= null;
			Constructor voidConstructor= null;
			for(int i=0; i<constructor.length; i++){
				Class[] paramClasses= constructor[i].getParameterTypes();
				if(paramClasses.length == 0){
					voidConstructor= constructor[i];
				}
				if(paramClasses.length == 1 && paramClasses[0].equals(String.class)){
					useConstructor= constructor[i];
				}
			}

			if(useConstructor != null){
				Object obj= useConstructor.newInstance(exceptionMsg); 
				throwable= (Throwable)obj;
			}else if(voidConstructor != null){
				Object obj= voidConstructor.newInstance((Object[])null);
				throwable= (Throwable)obj;
			}else{
				throwable= new Throwable(exceptionMsg);
			}
		}catch (Throwable e) {
			Logger.debug("[v1.5.23]SFilterBroadcastExecutor", "responseReceiver", "Exception create failed", e);
			throwable= new Exception(exceptionMsg);
		}

		throwable.setStackTrace(exceptionStackTrace);
		
		return throwable;
	}
	
	/**
	 * 요청을 브로드캐스트로 로컬 프록시에 전달한다.<br>
	 * <br>
	 * 응답은 등록된 {@link BroadcastReceiver}가 수신하여 핸들러로 전달한다.<br> 
	 * 
	 * @param httpHost 로컬 프록시를 거칠 요청 대상 host
	 * @param httpRequest http request
	 * @param responseHandler 응답 핸들러
	 * @return {@code true} 성공, {@code false} 로컬 프록시 포트가 없는 경우
	 * @throws IOException IOException 
	 * */
	public boolean execute(HttpHost httpHost, HttpRequest httpRequest, SHTTPResponseHandler responseHandler) throws IOException{
		boolean result= false;
		
		HttpParams params= httpRequest.getParams();
		//UID 생성하여 요청 Intent & update requestMessage
		String requestUID= generateUID();
		// puting UID into request
		params.setParameter("request.uid", requestUID);

		int port= getLocalProxyPort(httpHost);
		if(port == -1){
			return false;
		}
		params.setIntParameter("SHTTPLocalProxyPort", port);
		params.setParameter("httpHostForAbort", httpHost);
		
		Intent intent= createHttpRequestIntent(httpRequest);

		BroadcastReceiver broadcastReceiver= createResponseReceiver(httpRequest, responseHandler);
		// only the app's own response broadcasts are taken where the platform allows it (Android 13 and later)
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(broadcastReceiver, new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH), Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(broadcastReceiver, new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH));
		}
		
		context.sendBroadcast(intent);

		result= true;
		
		return result;
	}
	
	public void executePlugin(HttpHost httpHost, String plugin, Intent pluginIntent){
		pluginIntent.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
		pluginIntent.putExtra("PluginName", plugin);
		pluginIntent.putExtra("SHTTPLocalProxyPort", getLocalProxyPort(httpHost));
		context.sendBroadcast(pluginIntent);
	}
	public void executePlugin(HttpHost httpHost, String plugin, Serializable parameter){
		Intent pluginIntent= new Intent();
		pluginIntent.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
		pluginIntent.putExtra("PluginName", plugin);
		pluginIntent.putExtra("SHTTPLocalProxyPort", getLocalProxyPort(httpHost));
		pluginIntent.putExtra("Param", parameter);
		context.sendBroadcast(pluginIntent);
	}
	
	/**
	 * 요청 메시지를 구분하는 메시지 ID를 생성한다. 
	 * 
	 * @return 생성된 요청메시지 UID
	 * */
	protected String generateUID(){
		StringBuffer buff= new StringBuffer();
		buff.append(System.currentTimeMillis()).append("-").append(new Object().hashCode());

		return buff.toString();
	}

	@SuppressWarnings("deprecation")
	public int getLocalProxyPort(HttpHost httpHost){
		SHTTPClientProxyConfigListener proxyConfigListener= 
			(SHTTPClientProxyConfigListener)context.getApplicationContext();
		return proxyConfigListener.getPort(httpHost);
	}
}
