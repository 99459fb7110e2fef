package kd.ebg.aqap.banks.jxnsb.opa;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stubs.BankServer;
import stubs.Host;

/**
 * Starts the bank gateway stand-in with the demo data on a free loopback port, and a credential
 * store in a temporary folder whose customer config file points at it.
 */
abstract class BankTestBase {

    static final Path DEMO = Paths.get(System.getProperty("demo.dir"));

    @TempDir
    Path store;
    Path credentials;
    BankServer bank;
    Properties login = new Properties();

    @BeforeEach
    void startBank() throws IOException {
        bank = new BankServer(0, DEMO.resolve("bank.json"));
        credentials = Files.createDirectories(store.resolve("C1").resolve("L1"));
        write("cust_config_file", "url=http://127.0.0.1:" + bank.getPort());
        write("cust_public_key", "public key");
        write("cust_private_key", "private key");
        System.setProperty("ebg.store", store.toString());
        login.setProperty("customID", "C1");
        login.setProperty("bankLoginID", "L1");
        login.setProperty("bankVersionID", "JXNSB_OPA");
        login.setProperty("bankMetaDataClass", JxnsbOpaMetaDataImpl.class.getName());
        login.setProperty("cust_no", "T1");
    }

    @AfterEach
    void stopBank() {
        bank.stop();
    }

    void write(String configId, String text) throws IOException {
        Files.write(credentials.resolve(configId), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the job as the host does, on a demo request file. */
    Object run(String job, String demoRequest) throws Exception {
        return Host.run(login, job, new String(Files.readAllBytes(DEMO.resolve(demoRequest)), StandardCharsets.UTF_8));
    }
}
