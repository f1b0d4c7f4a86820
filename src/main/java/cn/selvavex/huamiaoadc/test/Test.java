/*
 * Builds ten strings, serializes the list with fastjson into a JSON array string and prints it.
 */
package cn.selvavex.huamiaoadc.test;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class Test {


	public static void main(String[] args) {
		List<String> searchList = new ArrayList<>();
		for (int i = 0; i < 10; i ++) {
			searchList.add("搜索历史" + i);
		}
		String result = JSON.toJSONString(searchList);
		System.out.println(String.format("result -> %s", result));

		// parseArray rebuilds the strings from that JSON in their original order.
		List<String> parseList = JSON.parseArray(result, String.class);
		for (String s : parseList) {
			System.out.println(String.format("解析结果 -> %s", s));
		}
	}
}
