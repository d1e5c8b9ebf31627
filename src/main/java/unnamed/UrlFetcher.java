/*
 * Performs one HTTP exchange for a UrlResource over a socket, entirely inside the constructor:
 * connect, write the request, read the status line and headers, wrap the body stream as the
 * headers require, then store the body through readBody. fetchWithRetry drives fetchOnce and calls
 * itself again with a higher attempt number after SubmitIoException, EOFException or SSLException
 * until a limit is reached. Past the limit it rethrows unchecked. statusLine is state shared
 * across attempts: once one attempt has read a status line, later EOF and SSL failures get fewer
 * retries. Permanent redirects recurse into fetchOnce, bounded by a per-instance counter.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLException;

public class UrlFetcher extends AbstractFetcher
{
	protected UrlResource resource;
	/**
	 * First response line of the latest attempt that got that far, or null. It is not cleared
	 * between attempts, so a retry still sees an earlier attempt's value.
	 */
	protected String statusLine;
	/**
	 * Counts 301 responses across all attempts and redirects of this instance and is never reset.
	 */
	private int redirectCount = 0;

	/**
	 * Leaves resource null and performs no fetch.
	 */
	protected UrlFetcher() {
	}
	
	/**
	 * Fetches synchronously starting at attempt 1 and logs the total elapsed time; any failure
	 * leaves the constructor unchecked through sneakyThrow.
	 */
	public UrlFetcher(UrlResource resource) {
		this.resource = resource;
		long startTime = System.currentTimeMillis();
		resource.log(StringCodec.decode(""));//NLS
		
		fetchWithRetry(1);
		
		resource.log(StringCodec.decode("") + DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
	}
	/**
	 * Each retry is a nested call, so every retry deepens the stack.
	 */
	private void retry( int attempt) {
		fetchWithRetry( attempt);
	}
	/**
	 * The SubmitIoException's code is the attempt limit. With code 3, attempts 1 and 2 log and
	 * retry, and attempt 3 rethrows the cause.
	 */
	protected final void fetchWithRetry( int attempt) {
		try {
			try {
				try {
					fetchOnce();
				}
				catch (SubmitIoException e) {
					if (attempt >= e.getCode()) {
						try {
							// The EOFException built here only carries the request details to
							// ErrorReporter; the catch below swallows it, so it never propagates.
							if (String.valueOf( e.getCause()).contains( StringCodec.decode(""))) //NLS
							{
								// log what error it was, and the request context
								throw new EOFException( e.getMessage()
										+ StringCodec.decode("") 
										+resource.getDetails());
							}
						} catch (Exception ee) {
							ErrorReporter.report(StringCodec.decode(""), ee); //NLS
						}
						
						// The cause is thrown from inside the middle try, so an EOFException or
						// SSLException cause still reaches the catch clauses below.
						throw e.getCause();
					}
					else {				
						if (resource == null) {
							throw new NullPointerException( StringCodec.decode(""));//NLS
						}
						resource.log( StringCodec.decode("")+e+StringCodec.decode("")); //NLS
						retry( attempt+1);
					}
				}
			}
			catch (EOFException e) {
				// With no status line, attempts 1 and 2 retry and attempt 3 rethrows. Once a
				// status line exists, only attempt 1 retries.
				if  (statusLine == null && attempt < 3) {
					resource.log( StringCodec.decode("")+attempt+"/3");//NLS
					retry( attempt+1);
				}
				else if  (statusLine != null && attempt < 2) {
					resource.log( StringCodec.decode("")+attempt+"/2");//NLS
					retry( attempt+1);
				}
				else {
					throw e;
				}
			}
			catch (javax.net.ssl.SSLException e) {
				// Retried only on attempt 1, and only while no status line has ever been read.
				if  (statusLine != null || attempt >= 2) {
					throw e;
				}
				resource.log( StringCodec.decode("")+attempt+"/2");//NLS
				retry( attempt+1);
			}
		}
		catch (Throwable t) {
			// Rethrows any throwable, checked ones included, unwrapped, so the method declares
			// none.
			throw sneakyThrow( t);
		}
	}
	/**
	 * state records the last step reached, so failure logs and wrapped NullPointerExceptions show
	 * where an attempt stopped. The finally disconnects the socket and swallows every error,
	 * including the one from a still-null sock.
	 */
	private void fetchOnce() throws IOException, 
			SubmitIoException 
	{
		URL url=null;
		SocketConnection sock=null; 
		int state = 0;
		try {
		url = resource.getUrl(); state=1;
		
		long startTime = System.currentTimeMillis();
		resource.log( StringCodec.decode("")+url.getHost() //NLS
				+StringCodec.decode(""));  //NLS
		sock = openConnection( resource, 2); state=1;
		if (sock == null) {
			resource.log( StringCodec.decode(""));
			throw new NullPointerException( StringCodec.decode(""));
		}
		resource.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		state=21;
		resource.log( StringCodec.decode(""));//NLS
		state=22;
		if (DebugFlags.isEnabled())
			resource.writeRequest( sock.getWriter());
		else
			sock.writeString( resource.getRequestBody());
		state=23;
		resource.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
		state=24;
		// This 20-second timeout covers the status line, header and body reads that follow, but
		// not the request write.
		sock.setReadTimeout( 20*1000);
		state=3;
		
		resource.log( StringCodec.decode(""));//NLS
		statusLine = sock.readLine();
		resource.log( StringCodec.decode(""));//NLS
		HeaderMap headers = new HeaderMap();
		// Collects header lines up to the first empty one. A null line throws
		// NullPointerException, which is wrapped below with state 3.
		for (;;) {
			String line = sock.readLine();
			if (line.length() > 0) {
				headers.addHeaderLine( line);
			}
			else break;
		}		
		resource.log( StringCodec.decode("") //NLS
				+headers.getProperty( StringCodec.decode("")));//NLS 
		handleHeaders( headers);
		state=4;

		DataInputStream input = sock.getInput();
		resource.log( StringCodec.decode(""));//NLS
		// A positive length of at most AssetOpener.maxSize uses BoundedInputStream. Zero, negative
		// or larger lengths go to AssetOpener.open under a name built from the current time. With
		// maxSize 1000, a length of 500 is bounded, while 0 or 2000 are not.
		int contentLength = responseHeaders.getInt( StringCodec.decode("")); // NLS
		resource.log( StringCodec.decode("")+( contentLength > 0 &&						//NLS
					contentLength <= AssetOpener.maxSize));
		InputStream bodyStream;
		if (contentLength > 0 && 								
				contentLength <= AssetOpener.maxSize) { 
			resource.log( StringCodec.decode("")+contentLength+StringCodec.decode(""));//NLS
			bodyStream = new BoundedInputStream( input); state = 5;
		}
		else {
			resource.log( StringCodec.decode("")+contentLength+StringCodec.decode(""));//NLS
			bodyStream = AssetOpener.open(
					input, StringCodec.decode("")+System.currentTimeMillis()); state = 5; //NLS
		}
		
		resource.log( StringCodec.decode(""));//NLS
		String contentEncoding = responseHeaders.getProperty( StringCodec.decode("")	, ""); // NLS
		if (contentEncoding.contains( StringCodec.decode("")) 								//NLS
				) { 
			bodyStream = new DecodingInputStream( bodyStream);
		}		
		state = 6;
		
		resource.log( StringCodec.decode(""));//NLS
		if (responseHeaders.matches( StringCodec.decode(""), StringCodec.decode(""))) {   //NLS
			bodyStream = new ChunkedInputStream( bodyStream);
		}
		state = 7;
		
		resource.log( StringCodec.decode("")+getStatusCode() + StringCodec.decode("")					//NLS							
				);
		// On 301 the resource is redirected and fetchOnce recurses. The first two 301s are
		// followed; at the third, redirectCount is 3, so it is logged and that response's body is
		// read as the result.
		if (getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM) {
			resource.log( StringCodec.decode("")
					+responseHeaders.getProperty(StringCodec.decode("")));	//NLS
			redirectCount++;
			if (redirectCount < 3) { 
				resource.redirect( responseHeaders.getProperty(StringCodec.decode("")));				//NLS
				fetchOnce();
				return;
			}
			else 
				resource.log( StringCodec.decode("")+redirectCount);		//NLS
		}
		
		resource.log( StringCodec.decode(""));		//NLS
		state = 8;
		// Counting wrapper, so the byte total logged below reflects what readBody consumed.
		CountingInputStream counted = new BodyStream( this, bodyStream);
		startTime = System.currentTimeMillis();
		resource.log( StringCodec.decode(""));				//NLS
		state = 81;
		readBody( counted);
		state = 82;
		resource.log( StringCodec.decode("")+DurationFormat.formatShort( 
				System.currentTimeMillis() - startTime));
		resource.log( StringCodec.decode("")			//NLS
				+ counted.getCount()	
			);
		
		resource.log( StringCodec.decode(""));			//NLS
		}
		catch (IOException e) {
			// Logs the step reached and the formatted trace, then rethrows unchanged so
			// fetchWithRetry can decide on a retry.
			resource.log( StringCodec.decode("")+state+")" //NLS
					+"\n"+ErrorFormatter.format( e, "\t\t")); //NLS
			throw e;
		}
		catch (NullPointerException e) {
			// Wrapped as RuntimeException with the socket and step, which matches none of the
			// retry catches, so it is not retried.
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
	
	/**
	 * Overridable; the default reads every remaining byte into responseBody.
	 */
	protected void readBody( InputStream in) 
			throws IOException, SubmitIoException
	{
		responseBody = Utf8Strings.readBytes( in);
	}

	@Override
	public final String getStatusLine() {
		return statusLine;
	}
	/**
	 * Reads characters 9 to 11; for example, substring(9, 12) of "HTTP/1.1 200 OK" is "200". A
	 * null, unmatched, short or non-numeric line gives -1.
	 */
	public final int getStatusCode() {
		try {
			if (statusLine.startsWith( StringCodec.decode(""))) //NLS
				return Integer.parseInt( statusLine.substring( 9, 12));
		}
		catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * Overridable: builds a SocketConnection for the resource URL and connects using the given
	 * retry count.
	 */
	protected SocketConnection openConnection(UrlResource resource, int retries) throws IOException 
	{
		SocketConnection sock;
		
		resource.log( StringCodec.decode(""));
		sock = new SocketConnection( resource.getUrl()); 
		resource.log( StringCodec.decode(""));
		sock.connectWithRetries( retries);
		resource.log( StringCodec.decode(""));
		
		return sock;
	}

	// rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t) throws T {
		throw (T) t;
	}
}
