package im.mercury.android.core;

import android.app.Service;
import android.os.Binder;
import android.os.Parcel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.Logger;

final class LogBinder extends Binder {
	private final Service service;
	private final File file;

	LogBinder(Service service, File file) {
		this.service = service;
		this.file = file;
	}

	@Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		String line = data.readString();
		try
		{
			FileWriter writer = new FileWriter(file, true);
			try { writer.write(line + "\n"); }
			finally { writer.close(); }
		}
		catch(IOException e) { Logger.error("log not written: " + service, e); }
		return true;
	}
}
