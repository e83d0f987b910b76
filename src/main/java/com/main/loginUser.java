/*
 * Holds one user's login data in public mutable fields, every string starting empty and state at
 * zero.
 */
package com.main;

public class loginUser {
	public String sfzh = "";
	public String mm = "";
	public String name = "";
	public String mobile = "";
	public String eng = "";

	public String userid = "";
	public String cookie = "";
	public String yzm = "";
	public int state = 0;
	public String info = "";

}
