package com.zalrovio.util;

/**
 * Mail domains offered when an account name is typed up to its "@".
 */
final class CityWord {

	static final String[] names = { "@qq.com", "@163.com", "@126.com",
			"@sina.com", "@sohu.com", "@139.com", "@yeah.net", "@foxmail.com",
			"@hotmail.com", "@gmail.com", "@yahoo.com.cn", "@aliyun.com" };
}
