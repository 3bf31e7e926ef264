package com.evtanix.android.webviewjsinterface;

import java.util.Hashtable;

/** Holds the handler names that pages may call and the class that answers each one. */
public class JavaScriptInterfaceFactory
{
	/** handler name -> class name of its {@link JavaScriptInterface}. */
	public static Hashtable<String, String> mJavaScriptInterfaces = new Hashtable<String, String>();
}
