/*
 * Builds the bank's metadata the way the host does, calling metaDataInit and then baseConfigInit
 * before reading anything. It checks the login fields in their order, that exactly the three
 * credential entries are of the PGP_CONFIG type, and the key order of the detail unique rule.
 */
package kd.ebg.aqap.banks.jxnsb.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.egf.common.framework.meta.MetaDataConfigType;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

class JxnsbOpaMetaDataImplTest {

    @Test
    void metaOffersTheBankLoginFieldsWithOnlyItsOwnCredentialEntriesAndOrderedDetailRule() {
        BankMetaDataCollector meta = new JxnsbOpaMetaDataImpl();
        meta.metaDataInit();
        meta.baseConfigInit();

        List<BankLoginConfig> configs = meta.getBankLoginConfig();
        assertEquals(Arrays.asList("cust_no", "testServerDate", "mac_address", "cust_config_file", "cust_public_key",
                "cust_private_key"), configs.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Of the six login fields, only these three may carry the PGP_CONFIG type. cust_no,
        // testServerDate and mac_address must have some other type.
        assertEquals(Arrays.asList("cust_config_file", "cust_public_key", "cust_private_key"), configs.stream()
                .filter(c -> MetaDataConfigType.PGP_CONFIG.getName().equals(c.getType()))
                .map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // The key set is copied into a list and compared with a list, so the rule map must iterate
        // in insertion order.
        assertEquals(Arrays.asList("accNo", "trDate", "hostSerialNo", "drcrFlag"),
                new ArrayList<>(meta.getDetailUniqueRule().keySet()));
    }
}
