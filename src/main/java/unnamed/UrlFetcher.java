package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.SSLException;

public class UrlFetcher extends AbstractFetcher
{
	protected UrlResource logger;
	protected String statusLine;
	private int redirectCount = 0;

	protected UrlFetcher() {
	}
	
	public UrlFetcher(UrlResource l) {
		logger = l;
		long startTime = System.currentTimeMillis();
		logger.log(StringCodec.decode(""));//NLS
		
		fetchWithRetry(1);
		
		logger.log(StringCodec.decode("") + DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
	}
	private void retry( int attempt) {
		fetchWithRetry( attempt);
	}
	protected final void fetchWithRetry( int attempt) {
		try {
			try {
				try {
					fetchOnce();
				}
				catch (SubmitIoException e) {
					if (attempt >= e.getCode()) {
						try {
							if (String.valueOf( e.getCause()).contains( StringCodec.decode(""))) //NLS
							{
								// log what error it was, and the request context
								throw new EOFException( e.getMessage()
										+ StringCodec.decode("") 
										+logger.getDetails());
							}
						} catch (Exception ee) {
							ErrorReporter.report(StringCodec.decode(""), ee); //NLS
						}
						
						throw e.getCause();
					}
					else {				
						if (logger == null) {
							throw new NullPointerException( StringCodec.decode(""));//NLS
						}
						logger.log( StringCodec.decode("")+e+StringCodec.decode("")); //NLS
						retry( attempt+1);
					}
				}
			}
			catch (EOFException e) {
				if  (statusLine == null && attempt < 3) {
					logger.log( StringCodec.decode("")+attempt+"/3");//NLS
					retry( attempt+1);
				}
				else if  (statusLine != null && attempt < 2) {
					logger.log( StringCodec.decode("")+attempt+"/2");//NLS
					retry( attempt+1);
				}
				else {
					throw e;
				}
			}
			catch (javax.net.ssl.SSLException e) {
				if  (statusLine != null || attempt >= 2) {
					throw e;
				}
				logger.log( StringCodec.decode("")+attempt+"/2");//NLS
				retry( attempt+1);
			}
		}
		catch (Throwable t) {
			throw sneakyThrow( t);
		}
	}
	private void fetchOnce() throws IOException, 
			SubmitIoException 
	{
		URL url=null;
		SocketConnection sock=null; 
		int state = 0;
		try {
		url = logger.getUrl(); state=1;
		
		long startTime = System.currentTimeMillis();
		logger.log( StringCodec.decode("")+url.getHost() //NLS
				+StringCodec.decode(""));  //NLS
		sock = openConnection( logger, 2); state=1;
		if (sock == null) {
			logger.log( StringCodec.decode(""));
			throw new NullPointerException( StringCodec.decode(""));
		}
		logger.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		state=21;
		logger.log( StringCodec.decode(""));//NLS
		state=22;
		if (DebugFlags.isEnabled())
			logger.writeRequest( sock.getWriter());
		else
			sock.writeString( logger.getRequestBody());
		state=23;
		logger.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
		state=24;
		sock.setReadTimeout( 20*1000);
		state=3;
		
		logger.log( StringCodec.decode(""));//NLS
		statusLine = sock.readLine();
		logger.log( StringCodec.decode(""));//NLS
		HeaderMap hm = new HeaderMap();
		for (;;) {
			String line = sock.readLine();
			if (line.length() > 0) {
				hm.addHeaderLine( line);
			}
			else break;
		}		
		logger.log( StringCodec.decode("") //NLS
				+hm.getProperty( StringCodec.decode("")));//NLS 
		handleHeaders( hm);
		state=4;

		DataInputStream input = sock.getInput();
		logger.log( StringCodec.decode(""));//NLS
		int contentLength = responseHeaders.getInt( StringCodec.decode("")); // NLS
		logger.log( StringCodec.decode("")+( contentLength > 0 &&						//NLS
					contentLength <= AssetOpener.maxSize));
		InputStream bodyStream;
		if (contentLength > 0 && 								
				contentLength <= AssetOpener.maxSize) { 
			logger.log( StringCodec.decode("")+contentLength+StringCodec.decode(""));//NLS
			bodyStream = new BoundedInputStream( input); state = 5;
		}
		else {
			logger.log( StringCodec.decode("")+contentLength+StringCodec.decode(""));//NLS
			bodyStream = AssetOpener.open(
					input, StringCodec.decode("")+System.currentTimeMillis()); state = 5; //NLS
		}
		
		logger.log( StringCodec.decode(""));//NLS
		String contentEncoding = responseHeaders.getProperty( StringCodec.decode("")	, ""); // NLS
		if (contentEncoding.contains( StringCodec.decode("")) 								//NLS
				) { 
			bodyStream = new DecodingInputStream( bodyStream);
		}		
		state = 6;
		
		logger.log( StringCodec.decode(""));//NLS
		if (responseHeaders.matches( StringCodec.decode(""), StringCodec.decode(""))) {   //NLS
			bodyStream = new ChunkedInputStream( bodyStream);
		}
		state = 7;
		
		logger.log( StringCodec.decode("")+getStatusCode() + StringCodec.decode("")					//NLS							
				);
		if (getStatusCode() == 301) {
			logger.log( StringCodec.decode("")
					+responseHeaders.getProperty(StringCodec.decode("")));	//NLS
			redirectCount++;
			if (redirectCount < 3) { 
				logger.redirect( responseHeaders.getProperty(StringCodec.decode("")));				//NLS
				fetchOnce();
				return;
			}
			else 
				logger.log( StringCodec.decode("")+redirectCount);		//NLS
		}
		
		logger.log( StringCodec.decode(""));		//NLS
		state = 8;
		CountingInputStream cis = new BodyStream( this, bodyStream);
		startTime = System.currentTimeMillis();
		logger.log( StringCodec.decode(""));				//NLS
		state = 81;
		readBody( cis);
		state = 82;
		logger.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
		logger.log( StringCodec.decode("")			//NLS
				+ cis.getCount()	
			);
		
		logger.log( StringCodec.decode(""));			//NLS
		}
		catch (IOException e) {
			logger.log( StringCodec.decode("")+state+")" //NLS
					+"\n"+ErrorFormatter.format( e, "\t\t")); //NLS
			throw e;
		}
		catch (NullPointerException e) {
			throw new RuntimeException( StringCodec.decode("")
					+sock+StringCodec.decode("")+state, e); //NLS
		}
		finally {
			try {
				sock.disconnect();
			}
			catch (Throwable t) {
			}
		}
	}
	
	protected void readBody( InputStream in) 
			throws IOException, SubmitIoException
	{
		responseBody = Utf8Strings.readBytes( in);
	}

	@Override
	public final String getStatusLine() {
		return statusLine;
	}
	public final int getStatusCode() {
		try {
			if (statusLine.startsWith( StringCodec.decode(""))) //NLS
				return Integer.parseInt( statusLine.substring( 9, 12));
		}
		catch (Exception e) {
		}
		return -1;
	}
	
	protected SocketConnection openConnection(UrlResource logger, int retries) throws IOException 
	{
		SocketConnection sock;
		
		logger.log( StringCodec.decode(""));
		sock = new SocketConnection( logger.getUrl()); 
		logger.log( StringCodec.decode(""));
		sock.connectWithRetries( retries);
		logger.log( StringCodec.decode(""));
		
		return sock;
	}

	// rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t) throws T {
		throw (T) t;
	}
}
