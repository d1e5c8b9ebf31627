package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.account.MessagingTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateExportTest {

	MessagingServer server;

	@Before
	public void startServer() throws Exception {
		server = MessagingTest.startSampleServer();
	}

	@After
	public void stopServer() {
		MessagingTest.removeAccounts();
		server.stop();
	}

	@Test
	public void signedInAccountIsExportedWithItsContacts() throws Exception {
		// an account that is not signed in has nothing to export
		assertFalse(new StateExporter(new AppContext("zoe@example.test")).run(null));

		// two signed-in accounts, an exporter made for each: the first one's export has its own contacts
		MessagingTest.signIn(MessagingTest.ALICE, "alice-pw");
		MessagingTest.signIn(MessagingTest.BOB, "bob-pw");
		StateExporter first = new StateExporter(AccountRegistry.findAccount(MessagingTest.BOB));
		new StateExporter(AccountRegistry.findAccount(MessagingTest.ALICE));
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "state.xml");
		XmlWriter out = new XmlWriter(file);
		out.startElement("state");
		assertTrue(first.run(out));
		out.endElement("state");
		// its element names are hidden strings (""), so it is no well-formed XML: the writer is told to keep it
		out.setNillable(true);
		assertTrue(out.save());
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// the account, the names of the accounts, and each contact's node: its id and its name shown; none of Alice's
		assertTrue(xml.contains("<account>bob@example.test</account>"));
		assertTrue(xml.contains(">alice@example.test<"));
		assertTrue(xml.contains("=\"carol@example.test\">"));
		assertTrue(xml.contains(">Carol<"));
		assertFalse(xml.contains(">Bob<"));
	}
}
