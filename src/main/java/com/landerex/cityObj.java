/*
 * Holds a city as three strings, plus a one-letter uppercase key in A taken from jc.
 */
package com.landerex;

public class cityObj {
	public String A="";
	public String name="";
	public String jc="";
	public String sf="";
    public cityObj(String name,String jiancheng,String shengfen) {
    	this.name = name;
    	this.jc=jiancheng;
    	this.sf=shengfen;
    	// An empty jc makes substring throw, so every city needs a non-empty jc.
    	this.A=this.jc.substring(0,1).toUpperCase();
    }
}
