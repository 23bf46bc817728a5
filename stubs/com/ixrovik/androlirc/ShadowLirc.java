// Stand-in for the native androlirc library and its IR device.
package com.ixrovik.androlirc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Lirc.class)
public class ShadowLirc {
	boolean open;
	final Map<String, Map<String, String>> remotes = new LinkedHashMap<>();

	@Implementation
	protected int initHardware() {
		open = true;
		return 0;
	}

	@Implementation
	protected void deInitHardware() {
		open = false;
	}

	@Implementation
	protected int receptionDebug() {
		return open ? 0 : -2;
	}

	@Implementation
	protected int transmitProntoIr(String code, int repeat, int timeout) {
		return !open ? -2 : code.matches("\\p{XDigit}{4}( \\p{XDigit}{4})*") ? 0 : -1;
	}

	@Implementation
	protected int parse(String path) {
		Map<String, String> remote = null;
		boolean codes = false;
		try {
			for (String line : Files.readAllLines(Paths.get(path))) {
				String[] w = line.trim().split("\\s+");
				if (String.join(" ", w).matches("(begin|end) codes"))
					codes = w[0].equals("begin");
				else if (w.length == 2 && codes)
					remote.put(w[0], w[1]);
				else if (w.length == 2 && w[0].equals("name"))
					remotes.put(w[1], remote = new LinkedHashMap<>());
			}
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	@Implementation
	protected int send(String device, String command) {
		return open && remotes.getOrDefault(device, Map.of()).containsKey(command) ? 0 : -1;
	}

	@Implementation
	protected String[] getDeviceList() {
		return remotes.keySet().toArray(new String[0]);
	}

	@Implementation
	protected String[] getCommandList(String device) {
		return remotes.get(device).keySet().toArray(new String[0]);
	}

	@Implementation
	protected byte[] getIrBuffer(String device, String command, int repeat) {
		String code = remotes.getOrDefault(device, Map.of()).get(command);
		return code == null ? null : code.repeat(repeat + 1).getBytes();
	}
}
