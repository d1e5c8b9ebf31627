/*
 * Handles a payload stream for a StreamTask and forwards it to a Callback together with a debug
 * log text. Before that, it may buffer the payload into a temporary file or a byte array.
 * getDescription reads that buffered copy, so the description depends on whether processStream has
 * run and which branch it took.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ContentWriteTask extends StreamTask {
	private ChatTab chatTab;
	private SyncReporter reporter;
	private String fileName;
	private Callback callback;
	private byte[] data;
	private File localFile;

	ContentWriteTask(final ChatTab aChatTab, final ChatTab aChannel, final RemoteUrlTask aDownloadTask,
	                 final SyncReporter aReporter, final String aFileName, final Callback aCallback) {
		super(aChannel, aDownloadTask);

		chatTab = aChatTab;
		reporter = aReporter;
		fileName = aFileName;
		callback = aCallback;
	}

	@Override
	public final String getDescription() {
		// Prefers the in-memory data, then the temp file, then a fixed translated string.
		String returnValue;
		if (data != null) {
			final String dataString = Utf8Strings.toString(data);
			if (dataString.startsWith(StringResources.translate(""))) {
				returnValue = StringResources.translate("") + dataString;
			} else {
				returnValue = StringUtils.replace(TextFilter.filterText
						(dataString), "\t", "    ");
			}
		} else if (localFile != null) {
			returnValue = StringResources.translate("") + FileUtils.describeFile(localFile);
		} else {
			returnValue = StringResources.translate("");
		}

		return returnValue;
	}

	@Override
	protected final void processStream(InputStream aPayload) throws IOException, SubmitIoException {
		// Buffering happens only when a reporter exists and reports cancelled. The stream is then
		// reopened from the copy, so the callback still gets the whole payload after the original
		// was consumed.
		if (reporter != null && reporter.isCancelled()) {
			if (fileName != null) {
				// With a file name the payload goes to disk under the client's data directory;
				// otherwise it is read fully into memory.
				localFile = TempFiles.create(chatTab.client.getDataDir(), fileName);
				final OutputStream outputStream = AssetOpener.openOutput(localFile);
				AssetOpener.copy(aPayload, outputStream);
				outputStream.close();
				aPayload = new FileInputStream(localFile);
			} else {
				data = AssetOpener.readFully(aPayload);
				aPayload = new ByteArrayInputStream(data);
			}
			reporter.reportStart(getTargetName());
		}
		try {
			// When this option is present, the method throws SubmitIoException before anything
			// reaches the callback.
			if (options != null && options.hasOption(StringResources.translate(""), 0)) {
				throw new SubmitIoException(StringResources.translate(""),
						new IOException(StringResources.translate("") + getTargetName()));
			}

			final LogBuilder debugBuilder = new LogBuilder((byte) 0);
			debugBuilder.append(StringResources.translate(""));
			debugBuilder.append(describe());

			debugBuilder.newLine();

			// The payload is only added to the log when its length lies within the allowed range
			if (options != null && options.getInt(StringResources.translate("")) > 10 && options.getInt(
					StringResources.translate("")) < AssetOpener.BUFFER_SIZE * 4) {
				// Reuses data already buffered above. Otherwise it reads the stream now and
				// replaces it, because reading consumes the stream.
				if (data == null) {
					data = AssetOpener.readFully(aPayload);
					aPayload = new ByteArrayInputStream(data);
				}
				debugBuilder.append(StringResources.translate(""));
				debugBuilder.append(Utf8Strings.toString(data));
			}

			callback.onResult(aPayload, debugBuilder.toString());
		} catch (final EOFException aException) {
			// An EOFException whose text contains the given marker becomes a SubmitIoException;
			// any other EOFException is rethrown unchanged.
			if (String.valueOf(aException).contains(StringResources.translate(""))) {
				throw new SubmitIoException(StringResources.translate(""), aException);
			}
			throw aException;
		}
	}
}
