/*
 * Bound Android service that owns one Lirc instance, opening the IR hardware in onCreate and
 * closing it in onDestroy. Clients reach it through IrBinder.onTransact, which reads an operation
 * id from the request parcel, calls the matching Lirc method and writes its int result to the
 * reply.
 */
package com.ixrovik.androlirc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class IrService extends Service {

	private static final int TRANSMIT_IR = 1;
	private static final int RECEIVE_IR_TEST = 3;
	private static final int RESTART_HW = 4;
	private static final int PARSE = 5;
	private static final int SEND = 6;

	private final IrBinder binder = new IrBinder();
	final Lirc androlirc = new Lirc();

	/**
	 * Closes the device before reopening it, so the driver restarts from a fresh init.
	 */
	private void restartHardware() {
		Log.e("IrService Debug", "Restarting IR device");
		androlirc.deInitHardware();
		androlirc.initHardware();
	}

	public class IrBinder extends Binder {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// The operation comes from the first int in data, not from the code argument; callers
			// must write the later fields in the order each case reads them.
			switch (data.readInt()) {
			case TRANSMIT_IR:
				String prontoCode = data.readString();
				int repeat = data.readInt();
				int delay = data.readInt();
				// A null pronto string returns false, so the transaction fails and nothing is
				// written to reply.
				if (prontoCode != null) {
					// A result of -2 causes a hardware restart and exactly one retry; the retry's
					// result is replied as is.
					int res = androlirc.transmitProntoIr(prontoCode, repeat,
							delay);
					// driver might be in a bad state - reset
					if (res == -2) {
						restartHardware();
						// try again
						res = androlirc.transmitProntoIr(prontoCode, repeat,
								delay);
					}
					reply.writeInt(res);
				} else
					return false;
				break;
			case RECEIVE_IR_TEST:
				androlirc.receptionDebug();
				break;
			case RESTART_HW:
				restartHardware();
				break;
			case PARSE:
				String file = data.readString();
				reply.writeInt(androlirc.parse(file));
				break;
			case SEND:
				String device = data.readString();
				String cmd = data.readString();
				reply.writeInt(androlirc.send(device, cmd));
				break;
			default:
				return false;
			}
			// Returning true marks the transaction handled; RECEIVE_IR_TEST and RESTART_HW write
			// nothing to reply.
			return true;
		}

		public IrService getService() {
			return IrService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("IrService Debug", "Bound to IrService");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		androlirc.initHardware();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("IrService Debug", "IrService has been killed. Closing IR device");
		androlirc.deInitHardware();
	}

}
