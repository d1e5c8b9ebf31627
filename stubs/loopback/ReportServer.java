package loopback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the report server that the app's status poll sends its usage report to (StatusPollThread,
 * LookupClient). A small server on 127.0.0.1 that reads a report as LookupClient writes it: one line of decimal
 * numbers split by spaces, each a chunk of the report's bytes encrypted with RSA under this server's public key
 * (its modulus and exponent, {@link #getModulus()}, {@link #getExponent()}). It decrypts the chunks with its private
 * key, keeps the report, and answers one line the same way: the number of reports it holds, encrypted under the
 * app's public key given to it. The app's key settings and the server addresses are hidden strings, so the app
 * does not reach this server yet (see the note of issue 14).
 */
public final class ReportServer implements Runnable {

	private final BigInteger modulus;
	private final BigInteger exponent = BigInteger.valueOf(65537);
	private final BigInteger privateExponent;
	private final BigInteger appModulus;
	private final BigInteger appExponent;
	private final List<String> reports = new ArrayList<String>();
	private ServerSocket serverSocket;

	/** A server with a new key pair of its own; it answers under the app's public key. */
	public ReportServer(BigInteger appModulus, BigInteger appExponent) {
		SecureRandom random = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		this.modulus = p.multiply(q);
		this.privateExponent = exponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		this.appModulus = appModulus;
		this.appExponent = appExponent;
	}

	/** Opens the server on a free port of 127.0.0.1. */
	public synchronized ReportServer start() throws IOException {
		this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this, "report server stand-in " + this.serverSocket.getLocalPort());
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public String getHost() {
		return "127.0.0.1";
	}

	public int getPort() {
		return this.serverSocket.getLocalPort();
	}

	public BigInteger getModulus() {
		return this.modulus;
	}

	public BigInteger getExponent() {
		return this.exponent;
	}

	/** The reports read so far, oldest first. */
	public synchronized List<String> getReports() {
		return new ArrayList<String>(this.reports);
	}

	public void stop() {
		try {
			this.serverSocket.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	public void run() {
		while (!this.serverSocket.isClosed()) {
			try (Socket socket = this.serverSocket.accept()) {
				String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
				if (line == null) {
					continue;
				}
				StringBuilder report = new StringBuilder();
				for (String chunk : line.trim().split(" +")) {
					byte[] bytes = new BigInteger(chunk).modPow(this.privateExponent, this.modulus).toByteArray();
					report.append(new String(bytes, StandardCharsets.UTF_8));
				}
				int count;
				synchronized (this) {
					this.reports.add(report.toString());
					count = this.reports.size();
				}
				BigInteger answer = new BigInteger(String.valueOf(count).getBytes(StandardCharsets.UTF_8));
				OutputStream out = socket.getOutputStream();
				out.write((answer.modPow(this.appExponent, this.appModulus) + "\r\n").getBytes(StandardCharsets.US_ASCII));
				out.flush();
			} catch (IOException | RuntimeException e) {
				// a closed server or a line that is no report: the next connection is read
			}
		}
	}

	/** Runs the server by itself with a key pair for the app made here; prints its port and both public keys. */
	public static void main(String[] args) throws Exception {
		SecureRandom random = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		ReportServer server = new ReportServer(p.multiply(q), BigInteger.valueOf(65537)).start();
		System.out.println("report server on " + server.getHost() + ":" + server.getPort());
		System.out.println("server key: " + server.getModulus() + " " + server.getExponent());
		System.out.println("app key: " + p.multiply(q) + " 65537, primes " + p + " " + q);
		Thread.currentThread().join();
	}
}
