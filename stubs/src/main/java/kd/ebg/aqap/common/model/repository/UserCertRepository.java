// Stand-in for the host framework's store of uploaded credentials: files under <store>/<customID>/<bankLoginID>/.
package kd.ebg.aqap.common.model.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import kd.ebg.aqap.common.model.CertInfo;

public class UserCertRepository {

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String bankLoginID, String bankConfigID,
            String customID) {
        String store = System.getProperty("ebg.store", Paths.get(System.getProperty("user.dir"), "store").toString());
        Path file = Paths.get(store, customID, bankLoginID, bankConfigID);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            return new CertInfo(customID, bankConfigID, Base64.getEncoder().encodeToString(Files.readAllBytes(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
