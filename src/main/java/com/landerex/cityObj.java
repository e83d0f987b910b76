package com.landerex;

public class cityObj {
	public String A="";
	public String name="";
	public String jc="";
	public String sf="";
    public cityObj(String name,String jiancheng,String shengfen) {
    	this.name = name.toString();
    	this.jc=jiancheng.toString();
    	this.sf=shengfen.toString();
    	this.A=this.jc.substring(0,1).toUpperCase().toString();
    }
}
