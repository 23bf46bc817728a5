/*
 * Tests IrService through the binder that onBind returns. Each test packs ints and strings into a
 * parcel, sends it as transaction 0, and checks the returned flag, the first int of the reply, or
 * the Lirc device state.
 */
package com.ixrovik.androlirc;

import static org.junit.Assert.*;

import android.os.Parcel;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IrServiceTest {
	/**
	 * JUnit makes a new instance for each test method, so every test gets its own newly created
	 * service and reply parcel.
	 */
	IrService service = Robolectric.buildService(IrService.class).create().get();
	Parcel reply = Parcel.obtain();

	/**
	 * Integer arguments are written as ints and anything else as a string, so a null argument goes
	 * in as a null string.
	 */
	boolean transact(Object... args) throws Exception {
		Parcel data = Parcel.obtain();
		for (Object arg : args)
			if (arg instanceof Integer)
				data.writeInt((Integer) arg);
			else
				data.writeString((String) arg);
		return service.onBind(null).transact(0, data, reply, 0);
	}

	@Test
	public void transmit() throws Exception {
		service.androlirc.deInitHardware();
		assertTrue(transact(1, "0000 006C", 1, 0) && reply.readInt() == 0);
		assertFalse(transact(1, null, 1, 0));
		assertFalse(transact(2));
	}

	@Test
	public void parseAndSend() throws Exception {
		// Writes a config with one remote, tv, holding one command, power, to a temp file and
		// passes the file's path.
		String conf = Files.writeString(Files.createTempFile(null, null),
				"name tv\nbegin codes\npower 0x10\nend codes\n").toString();
		assertTrue(transact(5, conf) && reply.readInt() == 0);
		assertTrue(transact(6, "tv", "power") && reply.readInt() == 0);
	}

	@Test
	public void restartReceiveAndDestroy() throws Exception {
		// Starts with the device closed. The assertions expect transaction 4 to leave it open
		// (receptionDebug 0) and onDestroy to close it again (-2).
		service.androlirc.deInitHardware();
		assertTrue(transact(4));
		assertEquals(0, service.androlirc.receptionDebug());
		assertTrue(transact(3));
		service.onDestroy();
		assertEquals(-2, service.androlirc.receptionDebug());
	}
}
