/*
 * Wraps the forum server's kifacetwo.php actions as one method per action. Each method builds a
 * POST whose URL names the action and carries a keysparm signature from buildKeysParam, attaches
 * its form fields as a UTF-8 form body, executes it on a new DefaultHttpClient, parses a 200 body
 * with JsonUtil into a ResultCode, and turns the server code into a return value. The post, params
 * and response fields are reassigned by every call, so they hold only the latest request, and no
 * call depends on an earlier one. Methods differ in how failure shows: some return null, "" or
 * false, some let IOException propagate.
 */
package com.zalrovio.util;

import com.zalrovio.entity.ResultCode;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class ForumApi {
	
	/**
	 * Package-private and overwritten by each request, so after a call it holds that call's
	 * response, including non-200 ones.
	 */
	HttpResponse response;
	HttpPost post = null;
	List<NameValuePair> params = null;
	
	/**
	 * Every action URL is this base plus "kifacetwo.php" and a query string, so the trailing slash
	 * is needed.
	 */
	private String baseUrl = new String("http://forum.example/");
	
	// Request signature: digest of the salt followed by the given value
	public static String buildKeysParam(String str){
		StringBuilder sb = new StringBuilder();
	 	sb.append("SALT_PLACEHOLDER").append(str);
	 	// Each method passes a different value here: a username, a forum id, a thread id or "".
	 	// The server must sign the same value for the request to match.
	 	String keysparm = DigestUtil.hexDigest(sb.toString());
		return keysparm;
	}
	
	/**
	 * Returns the value of a code "00040" reply when it is non-empty. Otherwise it returns null,
	 * including for a non-200 status, a failed parse or any exception, which is printed and
	 * swallowed.
	 */
	public final String getAppShareForum(){
		String url = baseUrl + "kifacetwo.php?act=getisappshareforum&keysparm=";
		// Signs an empty value because this action sends no fields.
		String keysparm = buildKeysParam("");
		post = new HttpPost(url + keysparm);
		// An empty list still yields a form body, so the request is sent as a POST with no fields.
		params = new ArrayList<NameValuePair>();
		String forumId = null;
		
		try{
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			response = new DefaultHttpClient().execute(post);
			
			if(response.getStatusLine().getStatusCode() == 200){
				String result = EntityUtils.toString(response.getEntity());
				ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
				if(code != null){
					if(code.getCode().equals("00040")){
						if(!StringUtils2.isEmpty(code.getValue())){
							forumId = code.getValue();
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return forumId;
	}
	
	/**
	 * Returns the reply's total for codes "00037" and "00038", and "" for any other code or an
	 * unparseable body. It returns null for a non-200 status or any exception, so callers can tell
	 * a transport failure (null) from a rejected request ("").
	 */
	public final String getThreadTotal(String fid,Long starttime,Long endtime){
		String url = baseUrl + "kifacetwo.php" + "?act=threadtotal&keysparm=";
		// The signature covers fid, which is sent under the form name "tid" below.
		String keysparm = buildKeysParam(fid);
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		
		String total = null;
		params.add(new BasicNameValuePair("tid",fid));
		// String concatenation renders a Long 1000L as "1000" and a null Long as the text "null",
		// so null bounds are still sent.
		params.add(new BasicNameValuePair("starttime",starttime+""));
		params.add(new BasicNameValuePair("endtime",endtime+""));
		try{
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			response = new DefaultHttpClient().execute(post);
			if(response.getStatusLine().getStatusCode() == 200){
				String result = EntityUtils.toString(response.getEntity());
				ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
				if(code != null){
					if(code.getCode().equals("00037")){
						total = code.getTotal();
					}else if(code.getCode().equals("00038")){
						total = code.getTotal();
					}else{
						total = "";
					}
				}else{
					total = "";
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			total = null;
		}
		return total;
	}
	
	/**
	 * A tid is returned only when the body parses, its tid is non-empty and its code is "00012".
	 * Any other 200 reply gives "", a non-200 status gives null, and I/O errors propagate as
	 * IOException.
	 */
	public final String postThread(String username, String title, String content, String fid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=threadpost&keysparm=";
		// The signature covers the username, so a request whose username field differs from the
		// signed value will not match.
		String keysparm = buildKeysParam(username);
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		String tid = null;
		
		params.add(new BasicNameValuePair("kmsend","km2013"));
		params.add(new BasicNameValuePair("username",username));
		params.add(new BasicNameValuePair("title",title));
		params.add(new BasicNameValuePair("content",content));
		params.add(new BasicNameValuePair("fid",fid));
		
		
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				// The tid is checked before the code, so a "00012" reply without a tid still
				// yields "".
				if(!StringUtils2.isEmpty(code.getTid())){
					if(code.getCode().equals("00012")){
						tid = code.getTid();
					}else{
						tid = "";
					}
				}else{
					tid = "";
				}
			}else{
				tid = "";
			}
		}
		
		return tid;
	}
	
	/**
	 * Uses the same threadpost action as postThread but also sends tid. It returns the reply's pid
	 * on code "00012", without checking it for emptiness, "" for other codes or an unparseable
	 * body, and null for a non-200 status.
	 */
	public final String postReply(String username, String title, String content, String tid, String fid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=threadpost&keysparm=";
		String keysparm = buildKeysParam(username);
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		String pid = null;
		params.add(new BasicNameValuePair("kmsend","km2013"));
		params.add(new BasicNameValuePair("username",username));
		params.add(new BasicNameValuePair("content",content));
		params.add(new BasicNameValuePair("title",title));
		params.add(new BasicNameValuePair("tid",tid));
		params.add(new BasicNameValuePair("fid", fid));
		
		post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00012")){
					pid = code.getPid();
				}else{
					pid = "";
				}
			}else{
				pid = "";
			}
		}
		return pid;
	}
	
	/**
	 * True only when the reply code is "00061". A non-200 status, an unparseable body or any other
	 * code gives false, and IOException propagates.
	 */
	public final boolean moveThread(String userid, String destination, String tid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=changeforum&keysparm=";
		String keysparm = buildKeysParam(userid);
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		// Every branch below reassigns flag, so this initial true is never what gets returned.
		boolean flag = true;
		
		// The userid argument goes out under the form name "username" and is also the signed
		// value.
		params.add(new BasicNameValuePair("username",userid));
		params.add(new BasicNameValuePair("tid",tid));
		params.add(new BasicNameValuePair("newfid", destination));
		
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00061")){
					flag = true;
				}else{
					flag = false;
				}
			}else{
				flag = false;
			}
		}else{flag=false;}
		
		return flag;
	}
	
	/**
	 * Returns the code itself for "00035" or "00025", "" for any other code or an unparseable
	 * body, and null for a non-200 status.
	 */
	public final String deleteThread(String tid) throws IOException{
		String msg = null;
		String url = baseUrl + "kifacetwo.php?act=deletethread&keysparm=";
		// This is the only mutating action signed with the thread id rather than a username.
		String keysparm = buildKeysParam(tid);
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("tid",tid));
		
		post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			// The null check inside this condition lets the else-if below reuse code safely only
			// when the first test failed on the code value.
			if(code != null && code.getCode().equals("00035")){
				msg = code.getCode();
			}else if(code != null){
				if(code.getCode().equals("00025")){
					msg = code.getCode();
				}else{
					msg = "";
				}
			}else{
				msg = "";
			}
		}else{
			msg = null;
		}
		return msg;
	}
	
	/**
	 * Returns "00025" on success, "" for any other code or an unparseable body, and null for a
	 * non-200 status. The action name "editethread" is sent exactly as written.
	 */
	public final String editThread(String userid, String title, String content, String tid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=editethread&keysparm=";
		String keysparm = buildKeysParam(userid);
		String msg = null;
		
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
			
		params.add(new BasicNameValuePair("kmsend","km2013"));
		params.add(new BasicNameValuePair("username",userid));
		params.add(new BasicNameValuePair("content",content));
		params.add(new BasicNameValuePair("title",title));
		params.add(new BasicNameValuePair("tid",tid));
			
		post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
			
		if(response.getStatusLine().getStatusCode() == 200){
			
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00025")){
					msg = code.getCode();
				}else{
					msg = "";
				}
			}else{
				msg = "";
			}
		}else{
			msg = null;
		}
		return msg;
	}
	
	/**
	 * True only for reply code "00065". A non-200 status, an unparseable body or any other code
	 * leaves it false.
	 */
	public final boolean hidePost(String userid, String tid, String flag) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=hidepost&keysparm=";
		String keysparm = buildKeysParam(userid);
		boolean result = false;
		params = new ArrayList<NameValuePair>();
		
		post = new HttpPost(url + keysparm);
		
		params.add(new BasicNameValuePair("username",userid));
		// The parameter named tid is sent under the form name "pid".
		params.add(new BasicNameValuePair("pid",tid));
		params.add(new BasicNameValuePair("flag",flag));
		
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String res = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + res);
			ResultCode code = (ResultCode) JsonUtil.fromJson(res, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00065")){
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Sends no signature. The user id is URL-encoded into the query string, and String.valueOf
	 * turns a null userid into the text "null". Exceptions are printed and swallowed, so the
	 * result is null on failure.
	 */
	public final String checkUpdate(String userid){
		String url = baseUrl + "kifacetwo.php?act=checkupdate&username=";
		String photo = null;
		try{
			post = new HttpPost(url + URLEncoder.encode(String.valueOf(userid), HTTP.UTF_8));
			params = new ArrayList<NameValuePair>();
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			response = new DefaultHttpClient().execute(post);
			if(response.getStatusLine().getStatusCode() == 200){
				String result = EntityUtils.toString(response.getEntity());
				ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
				if(code != null){
					System.out.println("论坛头像：" + code.getMs());
					// The raw code is returned, not the getMs value that was printed, and no
					// specific code is checked.
					photo = code.getCode();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return photo;
	}
	
	/**
	 * Works like editThread, but identifies the post by pid rather than tid and uses the
	 * "editepost" action. Returns "00025", "", or null for a non-200 status.
	 */
	public final String editPost(String userid, String title, String content, String pid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=editepost&keysparm=";
		String keysparm = buildKeysParam(userid);
		String msg = null;
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("kmsend","km2013"));
		params.add(new BasicNameValuePair("username",userid));
		params.add(new BasicNameValuePair("content",content));
		params.add(new BasicNameValuePair("title",title));
		params.add(new BasicNameValuePair("pid",pid));
		
		post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00025")){
					msg = code.getCode();
				}else{
					msg = "";
				}
			}else{
				msg = "";
			}
		}else{
			msg = null;
		}
		return msg;
	}
	
	/**
	 * True only for reply code "00069", and IOException propagates. Both pid and tid are sent,
	 * while the signature covers only the user id.
	 */
	public final boolean deleteLaterPost(String userid, String pid, String tid) throws IOException{
		String url = baseUrl + "kifacetwo.php?act=deletelaterpost&keysparm=";
		String keysparm = buildKeysParam(userid);
		boolean flag = false;
		post = new HttpPost(url + keysparm);
		params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("username",userid));
		params.add(new BasicNameValuePair("pid",pid));
		params.add(new BasicNameValuePair("tid", tid));
		
		post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
		response = new DefaultHttpClient().execute(post);
		
		if(response.getStatusLine().getStatusCode() == 200){
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("result:" + result);
			ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
			if(code != null){
				if(code.getCode().equals("00069")){
					flag = true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Same unsigned request shape as checkUpdate, with the user id in the query string. Any parsed
	 * code is returned unchecked, and null means a non-200 status, an unparseable body or a
	 * swallowed exception.
	 */
	public final String updateState(String userid){
		String state = null;
		String url = baseUrl + "kifacetwo.php?act=updatestate&username=";
		try {
			post = new HttpPost(url + URLEncoder.encode(String.valueOf(userid), HTTP.UTF_8));
			params = new ArrayList<NameValuePair>();
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			response = new DefaultHttpClient().execute(post);
			
			if(response.getStatusLine().getStatusCode() == 200){
				String result = EntityUtils.toString(response.getEntity());
				ResultCode code = (ResultCode) JsonUtil.fromJson(result, ResultCode.class);
				if(code != null){
					state = code.getCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}
}
