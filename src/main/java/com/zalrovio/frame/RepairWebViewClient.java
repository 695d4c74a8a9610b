/*
 * WebView client for the repair pages that intercepts every link. It checks fixed URL prefixes and
 * fragments in order, opening native review, share, payment, dial, shop-detail or nested web
 * screens, and loads any other URL in the same view. The first three patterns read path-style
 * parameters and the rest read query parameters, both through StringUtils2. A match that yields no
 * parameters falls through to loading the URL itself, and a certificate error cancels the load.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zalrovio.frm.alipay.AliPayActivity;
import com.zalrovio.frm.money.JdPayActivity;
import com.zalrovio.frm.repair.RepairShopDetailActivity4;
import com.zalrovio.frm.repair.RepairShopReviewActivity;
import com.zalrovio.frm.wxapi.WXPayActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 修车站点
 */
final class RepairWebViewClient extends ProgressWebViewClient {
	
	final WebViewActivity activity;
	
	public RepairWebViewClient(WebViewActivity activity,ProgressWebView progressWebView,Context context){
		super(progressWebView,context);
		this.activity=activity;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) { 
		// 证书无效时不继续加载
		handler.cancel();
	}
	// 点击之前
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("WebViewActivity", "url = "+url);
		// Only the first matching branch runs. The startsWith patterns need an exact prefix, while
		// the later contains patterns match anywhere in the URL.
		if (url.startsWith("http://revie.php")){
			// 进入评论
			String userid=PrefsUtil.getUserId(activity);
			// A null or empty map skips the review screen and falls through to view.loadUrl at the
			// end.
			Map<String,String> map=StringUtils2.parsePathParams(url);
			if(map!=null&&map.size()>0){
				String orderid=map.get("orderid");
				String price   = map.get("price");
				String shopid = map.get("shopid");
				Intent it=new Intent(activity,RepairShopReviewActivity.class);
				it.putExtra("userid", userid);
				// The extra keys differ from the URL names: orderid becomes orderId, price becomes
				// money and shopid becomes shopId.
				it.putExtra("orderId", orderid);
				it.putExtra("money", price);
				it.putExtra("shopId", shopid);
				it.putExtra("IsFinishOrder", true);
				activity.startActivity(it);
				return true;
			}
		}
		else if(url.startsWith("http://share.php")){
			// 进入分享
			Map<String,String> map=StringUtils2.parsePathParams(url);
			if(map!=null&&map.size()>0){
				String orderid=map.get("orderid");
				String price=map.get("price");
				// The URL is consumed once the map is non-empty, whatever share then does.
				activity.share(orderid,price);
				return true;
			}
		}else if(url.startsWith("http://pay.php")){
			// 支付
			Map<String,String> paramsMap = StringUtils2.parsePathParams(url);
			if(paramsMap!=null&&paramsMap.size()>0){
				String orderid = paramsMap.get("orderid");
				String price   = paramsMap.get("price");
				// onlinepaytype picks the payment screen: 0, 1 and 3 each map to one class, and
				// any other value, such as 2, leaves the intent with no component.
				String paytype = paramsMap.get("onlinepaytype");
				Intent intent = new Intent();
				intent.putExtra("orderId", orderid);
				intent.putExtra("price", price);
				intent.putExtra("subject", activity.getString(R.string.repair_maintenance));
				intent.putExtra("body", activity.getString(R.string.repair_maintenance));
				// 0:支付宝，1:微信，3:京东 
				if("0".equals(paytype)){
					intent.setClass(activity, AliPayActivity.class);
				}else if("1".equals(paytype)){
					intent.setClass(activity, WXPayActivity.class);
				}else if("3".equals(paytype)){
					intent.setClass(activity, JdPayActivity.class);
				}
				// When no component is set, nothing starts, but true is still returned, so the pay
				// URL is never loaded in the view.
				if(intent.getComponent()!=null){
					activity.startActivity(intent);
				}
				return true;
			}
		}else if(url.contains("http://work.repairsite.example/xiuche/phone")){
			// 拨号
			Map<String,String> paramsMap = StringUtils2.parseQueryParams(url);
			if(paramsMap!=null&&paramsMap.size()>0){
				String phone = paramsMap.get("tel");
				// ACTION_DIAL only opens the dialer with the number filled in, and Uri.encode
				// escapes characters such as # in the tel value.
				Intent phoneIntent = new  Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + Uri.encode(phone))); 
				activity.startActivity(phoneIntent); 
				return true;
			}
		}else if(url.contains("http://work.repairsite.example/xiuche/add")){
			// 地址
			try {
				// The whole URL is decoded as GBK before parsing, so non-ASCII shop names and
				// addresses arrive as text; if GBK is unsupported, the stack trace is printed and
				// control falls through to loadUrl.
				url = URLDecoder.decode(url,"gbk");
				Map<String,String> paramsMap = StringUtils2.parseQueryParams(url);
				if(paramsMap!=null&&paramsMap.size()>0){
					String title  = paramsMap.get("corpName");
					String addr   = paramsMap.get("address");
					String city   = paramsMap.get("city");
					String mapSite= paramsMap.get("mapSite");
					Intent it=new Intent();
					it.putExtra("name", title);
					it.putExtra("addr", addr);
					it.putExtra("city", city);
					it.putExtra("mapSite", mapSite);
					it.setClass(activity, RepairShopDetailActivity4.class);
					activity.startActivity(it);
					
					return true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if(url.contains("http://work.repairsite.example/xiuche/wypj")){
			// 评价店铺
			Map<String,String> paramsMap = StringUtils2.parseQueryParams(url);
			if(paramsMap!=null&&paramsMap.size()>0){
				// Only shopId and the stored user id are passed; unlike the review path above,
				// there is no order, price or finished-order flag.
				String shopId = paramsMap.get("shopId");
				Intent it=new Intent();
				it.putExtra("shopId", shopId);
				it.putExtra("userid", PrefsUtil.getUserId(activity));
				it.setClass(activity, RepairShopReviewActivity.class);
				activity.startActivity(it);
				return true;
			}
		}
		else if(url.contains("http://work.repairsite.example/xiuche/czpj")){
			// 在新的WebViewActivity中打开评价页面
			Intent it=new Intent(activity,WebViewActivity.class);
			it.putExtra("title", activity.getString(R.string.repair_shop_tab_xml_04));
			it.putExtra("url", url);
			activity.startActivity(it);
			return true;
		}
		
		// Loading the URL here and returning true keeps every other navigation inside this WebView
		// instead of handing it to another app.
		view.loadUrl(url); 
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
