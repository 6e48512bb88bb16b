/*
 * Checks Http.getPage against a local JDK HttpServer on a free port. The two-line body comes back
 * with a newline after each line, the last included. A port bound and closed again has nothing
 * listening, and getPage then gives the empty string.
 */
package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	@Test
	public void getPageGivesEachLineEndedOrEmptyOnFailure() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> {
			byte[] body = "new=3\nvisit=ok".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			assertEquals("new=3\nvisit=ok\n", Http.getPage("http://127.0.0.1:" + server.getAddress().getPort() + "/version"));
		} finally {
			server.stop(0);
		}

		int closedPort;
		// The socket closes as the block ends, leaving its port with nothing listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals("", Http.getPage("http://127.0.0.1:" + closedPort + "/version"));
	}
}
