/*
 * Sends form-encoded HTTP POST requests, each stamped with auth_time (the current time in
 * milliseconds) and auth_sign from MD5.getSign, along three paths. The first is a static
 * fire-and-forget call. The second is a background thread that fetches a token and hands it to an
 * FSDKHelper callback. The third is a singleton-owned queue that one worker thread drains through
 * sendPost. getInstance creates the singleton and starts that worker the first time it runs, and
 * put then adds URLModel entries for it. Each request creates its own DefaultHttpClient.
 */
package com.bribenex.sdk.utils;

import android.util.Log;

import com.bribenex.sdk.LoginResult;
import com.st.tank.FSDKHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class AndroidURLHandler {
	private static AndroidURLHandler instance = null;
	/**
	 * Holds at most 1000 waiting requests; put uses add, which throws IllegalStateException
	 * instead of blocking once the queue is full.
	 */
	private BlockingQueue<URLModel> queue = new ArrayBlockingQueue<URLModel>(1000);
	private final static String TAG = "AndroidURLHandler";
	/**
	 * Milliseconds the worker pauses after a failed request and after each empty poll.
	 */
	private final static int SLEEP_TIME = 1000;

	public static AndroidURLHandler getInstance() {
		if (instance == null) {
			instance = new AndroidURLHandler();
			// init runs only here, so the single worker thread is started once, when the singleton
			// is first created.
			instance.init();

		}
		return instance;
	}
	
	/**
	 * 
	 * 线程初始化
	 */
	private void init() {
		new Thread(new HandlerThread()).start();
	}

	/**
	 * 
	 * 读取请求返回内容
	 */
	private String inputStreamToString(InputStream is) {
		// Reads with the platform default charset and joins lines with no separator, so a body
		// "a\nb" comes back as "ab"; on an IOException the text read so far is returned.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
        String line = "";  
        String string ="";  
        try {
			while ((line = reader.readLine()) != null) {  
			     string += line ;      
			 } 
		} catch (IOException e) {
		    Log.d(TAG, "222222222:"+e.getMessage());
			e.printStackTrace();
		}  
        return string;  
	}
	
	/**
	 * 
	 * 发送post请求
	 */
	public static void sendPostUrl(String strUrl,Map<String,String> inputValue){
		// Static and independent of the queue; the server response is discarded and any exception
		// is printed and swallowed, so the caller gets no sign of failure.
		HttpClient client = new DefaultHttpClient() ;
    	HttpPost  post = new HttpPost(strUrl);
    	Long timestamp = System.currentTimeMillis();
    	 try{
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		if (inputValue != null) {
    			for (Entry<String, String> entry : inputValue.entrySet()) {
    				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
    			}
    		}
    		// Added after the caller's entries, so a caller-supplied auth_time or auth_sign
    		// produces a duplicate form field rather than being replaced.
    		params.add(new BasicNameValuePair("auth_time",String.valueOf(timestamp)));
    	    params.add(new BasicNameValuePair("auth_sign",MD5.getSign(timestamp)));
    	 	post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
 			client.execute(post);
 		}catch(Exception e){
 		    e.printStackTrace();
 		}finally{
 			client.getConnectionManager().shutdown();
 		}		
	}
	
	/**
	 * 
	 * 异步请求token并回调登录结果
	 */
	public void getToken(final String getTokenUrl,final LoginResult lrCallBack, final Map<String, String> params, final FSDKHelper listener ) {
		// Does nothing, and never calls the listener, when params is null; otherwise the request
		// runs on a new thread and the listener gets the decoded token, or "" on a protocol or I/O
		// failure.
		Log.d(TAG,getTokenUrl);
		Log.d(TAG,HQJacksonManager.getInstance().toJson(params));
	    try{
	    	if(params != null) {
	    		new Thread(new Runnable() {
					@Override
					public void run() {
						HttpClient client = new DefaultHttpClient() ;
				    	HttpPost  post = new HttpPost(getTokenUrl);				    	
				    	Long timestamp = System.currentTimeMillis();
				    	// The caller's map is changed in place and keeps auth_time and auth_sign
				    	// after the call.
				    	params.put("auth_time", String.valueOf(timestamp));
				    	params.put("auth_sign",MD5.getSign(timestamp));
				    	Iterator<Entry<String, String>> it = params.entrySet().iterator();
						List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						while(it.hasNext()) {
							Entry<String,String> entry = it.next();
							pairs.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));
						}
						try {
							// If encoding fails the request is still sent, with no body.
							post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
						} catch (UnsupportedEncodingException e1) {
							Log.d(TAG, "222222222:"+e1.getMessage());
							e1.printStackTrace();
						}
						try {
							HttpResponse response =  client.execute(post);			
							String tokenJson=inputStreamToString(response.getEntity().getContent());
							Log.d(TAG, "tokenJson length:"+tokenJson.length());
							Map<String,Object> hmParams = (Map<String, Object>) HQJacksonManager.getInstance().jsonDecodeObject(tokenJson);
							String token = "";
							// String concatenation turns any decoded value into text, e.g. a
							// numeric token 123 becomes "123".
							if(hmParams != null && hmParams.get("token") != null) {
								// A decoded object without a "token" key, or a null decode result,
								// leaves token empty.
								token = token + hmParams.get("token");
							}
							// Runs on the background thread, not the UI thread. On a network error
							// the listener gets an empty token.
							listener.onLoginCallBack(lrCallBack, token);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							listener.onLoginCallBack(lrCallBack, "");
						} catch (IOException e) {
							e.printStackTrace();
							listener.onLoginCallBack(lrCallBack, "");
						} finally {
							client.getConnectionManager().shutdown();
						}
					}
				}).start();
	    	}
 		}catch(Exception e){
 			Log.d(TAG, "1111111:"+e.getMessage());
 		    e.printStackTrace();
 		}
	}
	/**
	 * Drains the queue forever: poll waits up to 5 seconds, an empty poll ends the inner loop, and
	 * the finally block sleeps SLEEP_TIME before polling resumes.
	 */
	class HandlerThread implements Runnable {
		public void run() {
			while (true) {
				try {
					while (true) {
						URLModel url = queue.poll(5, TimeUnit.SECONDS);
						if (url == null) {
							break;
						}
						try {
							// Goes through the static instance field, which getInstance sets
							// before this thread starts.
							instance.sendPost(url.getUrl(), url.getParam());
						} catch (Exception e) {
							// A failed request is dropped, not requeued; the worker pauses
							// SLEEP_TIME and moves on to the next entry.
							Thread.sleep(SLEEP_TIME);
						}
					}
				} catch (InterruptedException e) {
					// The finally block still runs its sleep before the loop restarts.
					continue;
				} finally {
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (InterruptedException e) {
						continue;
					}
				}
			}
		}
	}

	public void put(URLModel url) {
		queue.add(url);
	}

	/**
	 * Writes auth_time and auth_sign into the caller's map, replacing earlier values under those
	 * keys; a null map is first replaced by a fresh one. The response is ignored and null is
	 * always returned, while encoding and network exceptions reach the caller.
	 */
	public String sendPost(String strUrl, Map<String, String> inputValue) throws Exception {
		if (inputValue == null) {
			inputValue = new HashMap<String, String>();
		}
		Log.d(TAG, strUrl);
		Log.d(TAG, HQJacksonManager.getInstance().toJson(inputValue));
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(strUrl);		
    	Long timestamp = System.currentTimeMillis();
    	inputValue.put("auth_time", String.valueOf(timestamp));
    	inputValue.put("auth_sign",MD5.getSign(timestamp));
		// Always true here, since a null map was replaced above.
		if (inputValue != null) {
			Iterator<Entry<String, String>> it = inputValue.entrySet().iterator();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			try {
				client.execute(post);
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}
	
}
