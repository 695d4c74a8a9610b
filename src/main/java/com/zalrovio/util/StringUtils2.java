/*
 * Stateless static helpers for string checks, conversions, URL parameter parsing, address parsing
 * and dp-to-pixel conversion. isEmpty is the shared emptiness rule and treats the literal text
 * "null" as empty, a rule the conversion helpers and PrefsUtil inherit.
 */
package com.zalrovio.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils2 {

	/**
	 * Takes the text from the first "@" onward as a suffix. For each CityWord.names entry that
	 * contains it, the entry with the suffix removed is collected if non-empty. Returns those
	 * remainders, or null when there is no "@" or nothing is collected. Example: "x@ab" with
	 * entries "p@ab" and "q@ab" gives ["p","q"].
	 */
	public static String[] splitRegionSuffix(String name) {
		String[] arr = null;
		int index = name.indexOf("@");
		if (index<0) {
			return arr;
		} else {
			name = name.substring(index);
		}
		StringBuffer searchSb = new StringBuffer();
		for (String item : CityWord.names) {
			if (item.indexOf(name)>=0) {
				String theCity = item.replace(name, "");
				if (theCity.length()>0) {
					searchSb.append(theCity);
					searchSb.append("-");
				}
			}
		}
		if (searchSb.length()>0) {
			String searchCityCondition = searchSb.substring(0, searchSb.length()-1);
			arr = searchCityCondition.split("-");
		}
		return arr;
	}

	public static boolean isEmpty(String s) {
		if (s == null || s.length() == 0 || "null".equals(s)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isNumeric(String num) {  
        return num != null && num.matches("[0-9]+");
   } 
	
	/**
	 * null或空串时返回空串，否则返回其字符串形式
	 */
	public static String toStringSafe(Object val) {
		// Returns "" for null and for text that isEmpty rejects, "null" included.
		return (val!=null) ? (isEmpty(val.toString())?"":val.toString()) : "";
	}
	
	public static String toStringOrZero(Object val) {
		String valStr = toStringSafe(val);
		return (!isEmpty(valStr)) ? valStr : "0";
	}
	
	/**
	 * 函数功能：将小写ASCII字母转成大写
	 */
	public static String toUpperAscii(String in) {
		char [] chars = in.toCharArray();
		for (int i=0; i<chars.length; i++) {
			int ch = chars[i];
			if (ch>='a' && ch<='z') {
				// Adding 'A'-'a', which is -32, changes only a to z; example: "aB1" becomes "AB1".
				ch+=('A'-'a');
				chars[i] = (char)ch;
			}
		}
		return String.valueOf(chars);
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-z A-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	
	public static boolean isMobileNumber(String val) {
        // Accepts exactly 11 digits beginning with 13, 15, 17 or 18.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");
        return pattern.matcher(val).matches();
    }

	
	public static boolean isAllDigits(String val) {
        // Matches the empty string, which isNumeric rejects.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(val).matches();
    }
	
	public static boolean isAlnum(String val) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
        return pattern.matcher(val).matches();
    }
	
	public static boolean isAlnum6(String val) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6}$");
        return pattern.matcher(val).matches();
    }
	
	public static boolean isAlnum6to16(String val) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
        return pattern.matcher(val).matches();
    }
	
	public static boolean isChineseName(String val) {
        // One to 24 characters of ASCII letters, digits or the CJK range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]{1,24}$");
        return pattern.matcher(val).matches();
    }
	
	public static boolean isDecimalOne(String val) {
        // Exactly one digit, a dot and one digit, such as "3.5".
        Pattern pattern = Pattern.compile("^[0-9]{1}+\\.{1}[0-9]{1}$");
        return pattern.matcher(val).matches();
    }
	
	public static double parseDoubleSafe(String val) {
		double result = 0;
		try {
			// Null or unparsable input gives 0, which cannot be told apart from a parsed zero.
			result = Double.parseDouble(val);
		} catch (Exception e) {
		}
		return result;
	}
	
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; example: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}
	
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> keyValue = new HashMap<String, String>();
		try {
			// Only the text after the last "?" is parsed. A pair without "=" throws, which ends
			// the loop, and the pairs read so far are returned. Example: "p?a=1&b=x=y" gives a=1
			// and b=x=y.
			url = url.substring(url.lastIndexOf("?")+1);
			String[] params = url.split("&");
			for (String string : params) {
				String[] key = string.split("=", 2);
				keyValue.put(key[0], key[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyValue;
	}

	public static Map<String, String> parsePathParams(String url) {
		Map<String, String> keyValue = new HashMap<String, String>();
		try {
			// Parses the text after the last "/" and skips pairs without "=", so "h/a=1&c" gives
			// only a=1.
			url = url.substring(url.lastIndexOf("/")+1);
			String[] params = url.split("&");
			for (String string : params) {
				String[] key = string.split("=", 2);
				if (key.length > 1) keyValue.put(key[0], key[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyValue;
	}

	public static String extractCity(String addr) {
		// Markers are checked in a fixed order, and the fallback text is returned for empty input
		// or when no marker matches. If a marker's end index falls before its start, substring
		// throws and the whole address is returned. Example: "X省Y市Z" gives "Y市", while "A区B市"
		// comes back unchanged.
		String city = "未知地址";
		if (isEmpty(addr)) {
			return city;
		}
		try {
			if (addr.contains("自治区")) {
				if (addr.contains("市")) {
					city = addr.substring(addr.indexOf("自治区")+3, addr.indexOf("市")+1);
				} else {
					city = addr.substring(0, addr.indexOf("自治区")+3);
				}
			} else if (addr.contains("特别行政区")) {
				city = addr.substring(0, addr.indexOf("特别行政区"));
			} else if (addr.contains("区")) {
				if (addr.contains("市")) {
					city = addr.substring(addr.indexOf("市")+1, addr.indexOf("区")+1);
				} else {
					city = addr.substring(0, addr.indexOf("区")+1);
				}
			} else if (addr.contains("市")) {
				if (addr.contains("省")) {
					city = addr.substring(addr.indexOf("省")+1, addr.indexOf("市")+1);
				} else {
					city = addr.substring(0, addr.indexOf("市")+1);
				}
			} else if (addr.contains("省")) {
				city = addr.substring(0, addr.indexOf("省")+1);
			} else {
				city = "未知地址";
			}
		} catch (Exception e) {
			city = addr;
		}
		return city;
	}
	
	public static String parseFileSize(String val) {
		// Needs at least five "@@@"-separated fields; returns the fifth with spaces, its fixed
		// label and "M" removed, or "-1" when there are fewer fields.
		String[] l = val.split("@@@");
		String result = "-1";
		if (l.length < 5) {
			return result;
		} else {
			result = l[4].replace(" ", "").replace("大小:", "").replace("M", "");
		}
		return result;
	}
}
