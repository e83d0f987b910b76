/*
 * Cleans scraped HTML text and picks values out of it. Several methods strip line breaks, entities
 * and chosen tags using fixed replacements and regular expressions, and return simplified markup.
 * getStr and getArrayStr cut out text lying between two markers, and getnumber reads leading
 * digits. The class has no fields, so its methods can be called in any order.
 */
package com.landerex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class str {
	public str(){}
	public String hpstrdo(String tmp){
		// Removes ASCII spaces and maps full-width digits to ASCII, so "１ ２" becomes "12".
		return tmp.replace(" ", "").replace("０", "0").replace("１", "1")
				.replace("２", "2").replace("３", "3").replace("４", "4")
				.replace("５", "5").replace("６", "6").replace("７", "7")
				.replace("８", "8").replace("９", "9");
	}
	public String getStr(String oldStr,String startStr,String endStr){
			String s1 = "";
			int s = oldStr.indexOf(startStr);
			int s2 = 0;
			if (s > -1) {
				s += startStr.length();
				s2 = oldStr.indexOf(endStr, s);
				// Returns "" when either marker is missing; for example, getStr("a[b]c", "[", "]")
				// sets s to 2 and s2 to 3, giving "b".
				if (s2 > 0) {
					s1 = oldStr.substring(s, s2);
				}
			}
			return s1;
	}
	public String getdriverinfoSimple(String userStr){
		String s = userStr.replace("\n", "").replace("\t", "").replace("\r", "")
				.replace("<br>", " ").replace("<br/>", " ")
				.replace("</TR>", "</tr>").replace("<TR", "<tr")
				.replace("&nbsp;", "");
		String s1 = "";
		// The pattern needs at least two characters between "<td" and ">", so "<td class=x>"
		// becomes "<td>" while a bare "<td>" stays as it is.
		String regEx = "<td[^>]+.>";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		s1 = m.replaceAll("<td>").trim();
		regEx = "<span[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		// Only comments with no ">" inside them are removed.
		regEx = "<!--[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		regEx = "<tr[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("<tr>").trim();
		s1 = s1.replace("</span>", " ");
		return s1;
	}
	public String getSimpleStr2(String userStr){
		String s = userStr.replace(" ", "").replace("\n", "").replace("\t", "")
				.replace("\r", "").replace("<br>", " ")
			.replace("&nbsp;", "");
		String s1 = "";
		String regEx = "<tr[^>]+.>";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		s1 = m.replaceAll("<tr>").trim();
		// Spaces were already removed, so attribute tags such as "<tdclass=x>" still match the
		// later patterns; this step drops bold text together with its tags, so "<b>Name</b>"
		// vanishes.
		regEx = "<b>[^>]+.</b>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		regEx = "<div[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		regEx = "<td[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		regEx = "<span[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		// Opening cell, header, div and span markers are all deleted, leaving "<tr>" and the
		// closing tags such as "</td>" as separators.
		return s1.replace("<td>", "").replace("<th>", "").replace("</div>", "").replace("</span>", "");
	}
	public String getSimpleStr111(String userStr){
		String s = userStr.replace("\n", "").replace("\t", "").replace("\r", "").replace("</span>", "").replace("&nbsp;", "").replace("</a>", "");
		String s1 = "";
		String regEx = "<td[^>]+.>";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		s1 = m.replaceAll("<td>").trim();
		// Anchor tags with attributes are removed, keeping the link text; the closing "</a>" was
		// stripped earlier.
		regEx = "<a[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		return s1;
	}
	public String getSimpleStr(String userStr){
		String s = userStr.replace(" ", "").replace("\n", "").replace("\t", "")
				.replace("\r", "").replace("</font>", "").replace("<br>", " ")
				.replace("<br/>", " ").replace("<BR/>", " ")
			.replace("&nbsp;", "").replace("&mdash;", "-");
		String s1 = "";
		String regEx = "<td[^>]+.>";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		s1 = m.replaceAll("<td>").trim();
		regEx = "<font[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		regEx = "<tr[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("<tr>").trim();
		regEx = "<span[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("").trim();
		// Font tags are removed entirely, while row and cell tags are kept as bare "<tr>" and
		// "<td>".
		return s1.replace("</span>", "");
	}
	public String getSimpleStr11(String userStr){
		String s = userStr.replace("\n", "").replace("\t", "").replace("\r", "").replace("</span>", "").replace("&nbsp;", "");
		String s1 = "";
		String regEx = "<tr[^>]+.>";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		s1 = m.replaceAll("<tr>").trim();
		regEx = "<td[^>]+.>";
		p = Pattern.compile(regEx);
		m = p.matcher(s1);
		s1 = m.replaceAll("<td>").trim();
		return s1;
	}
	public String getSimpleStrtj(String userStr){
		// Only the empty comment "<!---->" is removed; other tags pass through unchanged.
		String s = userStr.replace("\n", "").replace("\t", "").replace("\r", "").replace("&nbsp;", "").replace("<!---->", "");
		return s;
	}
	// Collects every substring found between startStr and the following endStr.
	public List<String> getArrayStr(String oldStr,String startStr,String endStr){
		List<String> ls= new ArrayList<String>();
		// For "[a][b]" with markers "[" and "]", the first pass adds "a" and sets i to 2, the loop
		// moves it to 3, and the next pass adds "b".
		for(int i=0;i<oldStr.length();i++){
			int s = oldStr.indexOf(startStr,i);
			int s2 = 0;
			if (s > -1) {
				s += startStr.length();
				s2 = oldStr.indexOf(endStr, s);
				if (s2 > 0) {
					String tempstr = oldStr.substring(s, s2);
					ls.add(tempstr);
				}else{
					// A start marker with no end marker after it stops the search and returns the
					// items found so far.
					return ls;
				}
				i = s2;
			}
			
		}
		return ls;
	}
	// Returns the leading run of digits, or "" when the trimmed input has at most two characters.
	public String getnumber(String input){
		String s = input.trim();
		String tmp = "0123456789";
		StringBuilder sb = new StringBuilder();
		if (s.length() > 2) {
			for (int i = 0; i < s.length(); i++) {
				String single = s.substring(i, i + 1);
				// Scanning stops at the first non-digit, so "345kg" gives "345".
				if (tmp.indexOf(single) > -1) {
					sb.append(single);
				} else {
					break;
				}
			}
		} 
		return sb.toString();

	}
}
