/*
 * Starts the messaging server stand-in once, before the first test or the start runs, outside
 * Robolectric's sandbox (surefire's listener, set in pom.xml).
 */
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        MessagingServer.start();
    }
}
