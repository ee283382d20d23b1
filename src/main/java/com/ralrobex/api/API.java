package com.ralrobex.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Static settings shared by every request. Set the address, category and key before calling
 * connect.
 */
public class API {
	
	private static String apiAddress;
	private static int apiKpopCategory;
	private static String apiKey;
	private static String TAG = "API";
	/**
	 * Static, so stop() on any instance silences callbacks for the requests already running. The
	 * next connect sets it back to true.
	 */
	private static boolean running = true;
	private static boolean debug = false;
	/**
	 * Failure codes are negative and are passed to onAPIFailure as the code.
	 */
	public static final int NET_FAIL_CODE_TIMEOUT = -2;
	public static final int NET_FAIL_CODE_NOCONNECTION = -3;
	public static final int NET_FAIL_CODE_SOCKET = -4;
	public static final int NET_FAIL_CODE_UNKNOWN = -1;
	

	public static void setAddress(String str) {
		API.apiAddress = str;
	}
	
	public static void setApiKpopCategory(int id) {
		API.apiKpopCategory = id;
	}
	
	public static void setApiKey(String key) {
		API.apiKey = key;
	}
	
	public void stop()
	{
		running = false;
	}
	
	/**
	 * Used to convert the response from getting data from the server
	 * @param is The input stream of the result
	 * @return String The result converted to a string for parsing
	 */
	private static String convertStreamToString(InputStream is) throws IOException
	{
	    // Each line is rejoined with "\n", so "a\r\nb" becomes "a\nb\n". A read error is
	    // printed and thrown on, so a cut-off reply is never taken as the whole one.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	        	sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * Used to connect to the server and retrieve data on a background thread
	 * @param callback The callback response
	 * @param tag The tag of this request if there are multiple happening at once
	 * @param _url The URL to retrieve
	 */
	public static void connect(final INetworkAsyncCallback callback, final String tag, final String _url) {
		running = true;
		// With no address, the failure callback runs at once on the caller's thread, not on a
		// worker thread.
		if (apiAddress == null) {
			Log.e(TAG, "No API Address set");
			callback.onAPIFailure(tag,NET_FAIL_CODE_UNKNOWN, "No API Address set");
		}
		else {
			// Each request gets its own thread, so callbacks arrive on that thread and not the UI
			// thread.
			Thread thread = new Thread() {
		          public void run() {
		        	  
		        	  try {
		        		  String url = apiAddress + _url;
		        		  // Uses "&" when the path already has a query, so "/list?page=2" becomes
		        		  // "/list?page=2&category_id=5&apiKey=…".
		        		  if (url.contains("?")) {
		        			  url += "&category_id=" + apiKpopCategory + "&apiKey=" + apiKey;
		        		  } else {
		        			  url += "?category_id=" + apiKpopCategory + "&apiKey=" + apiKey; 
		        		  }
		        		  // Create a new HttpClient
		        		  HttpClient httpclient = new DefaultHttpClient();
		        		  HttpGet httpget = new HttpGet(url);
		        		  // The body is unzipped only if the response's Content-Encoding says
		        		  // gzip.
		        		  httpget.addHeader("Accept-Encoding","gzip");
		        		  // Execute HTTP Get Request
		        		  HttpResponse response = httpclient.execute(httpget);
		        		  
		        		  if (debug) {
		        			  Log.i("API Status", response.getStatusLine().toString());
		        		  }
		        		  // An error status, such as 404 or 500, carries an error page and not data.
		        		  int status = response.getStatusLine().getStatusCode();
		        		  if (status >= 300) {
		        			  throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		        		  }
		        		  
		        		  HttpEntity entity = response.getEntity();
		        		  // A response with no entity is a failure.
		        		  if (entity == null) {
		        			  throw new IOException("No response body");
		        		  } else {
		        			  InputStream instream = entity.getContent();
		        		      final Header contentEncoding = response.getFirstHeader("Content-Encoding");
        		              if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
        		                  Log.e(TAG, "Using GZIP for data");
        		                  instream = new GZIPInputStream(instream);
        		              } else {
        		                  Log.e(TAG, "Using standard for data");
        		              }
        		              
		        			  String result = convertStreamToString(instream);
		        			  if (debug) {
		        				  Log.i("API Result", result);
		        			  }
		        			  // After stop() the result is dropped and no callback runs.
		        			  if (running) {
		        				  callback.onAPISuccess(tag, result);
		        				  instream.close();
		        			  }
		        		}
		        		
		        	  } catch (UnknownHostException e) {
		        		  if (running) {
		        			  callback.onAPIFailure(tag, NET_FAIL_CODE_NOCONNECTION, "No connection available");
		        			  Log.e("CONNECTION", "DISCONNECT");
		    			}
		        	  } catch (SocketException se) {
		        		  if (running) {
		        			  se.printStackTrace();
		        			  callback.onAPIFailure(tag, NET_FAIL_CODE_SOCKET, "Connection to server broke down");
		        			  Log.e("CONNECTION", "DISCONNECT");
		    			}	
		        	  } catch (Exception e) {
		        		  if (running) {
		        			  e.printStackTrace();
		        			  callback.onAPIFailure(tag, NET_FAIL_CODE_UNKNOWN, "Unknown Error");
		        			  Log.e("CONNECTION", "DISCONNECT");
		    			}
		        	  }
		          }
		      };
		      thread.start();
		}
    }
}
