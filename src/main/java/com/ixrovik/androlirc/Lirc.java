/*
 * Java side of the native "androlirc" library, which the static block loads once when the class is
 * initialised.
 */
package com.ixrovik.androlirc;

import java.io.File;

public class Lirc {
	
	// JNI methods
	public native int initHardware();
	public native int transmitProntoIr(String code, int repeat, int timeout);
	public native int receptionDebug();
	public native int parse(String path);
	public native int send(String device, String command);
	public native void deInitHardware();
	public native String[] getDeviceList();
	public native String[] getCommandList(String device);
	public native byte[] getIrBuffer(String device, String command, int repeat);

	// loads the JNI lib
	static {
		System.loadLibrary("androlirc");
	}

	public Lirc() {
		// mkdirs also creates missing parent directories, and its boolean result is ignored.
		File file = new File("/data/data/com.ixrovik.androlirc.irservice/log");
		file.mkdirs();
	}

}
