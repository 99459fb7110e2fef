/*
 * Runs the balance, history balance and detail jobs through Host.run against the bank server and
 * credential store that BankTestBase sets up, then checks the parsed results against the figures
 * in the demo request files. The nested Branches tests cover the testServerDate login property, a
 * bank error code, a deleted private key file and a key replaced between two runs. login is an
 * instance field, and JUnit builds a new test instance for each test, so a property set in one
 * test does not reach the next.
 */
package kd.ebg.aqap.banks.jxnsb.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;

class BankQueryTest extends BankTestBase {

    @Test
    void balanceGivesTheAccountsBookAvailableAndFrozenBalance() throws Exception {
        // run returns Object, so the response is cast to the balance response type, and get(0)
        // takes the first account.
        BalanceInfo balance = ((EBBankBalanceResponse) run("balance", "balance.json")).getBalances().get(0);

        assertEquals("6230100000000001", balance.getBankAcnt().getAccNo());
        // BigDecimal.equals compares scale as well as value, so each amount must come back with
        // two decimals. The figures agree with each other: 500000.00 − 10000.00 frozen = 490000.00
        // available.
        assertEquals(new BigDecimal("500000.00"), balance.getCurrentBalance());
        assertEquals(new BigDecimal("490000.00"), balance.getAvailableBalance());
        assertEquals(new BigDecimal("10000.00"), balance.getFreezeBalance());
    }

    @Test
    void hisBalanceGivesEachDaysEndBalanceAtTheLastSecondOfThatDay() throws Exception {
        List<BalanceInfo> balances = ((EBBankBalanceResponse) run("hisBalance", "hisBalance.json")).getBalances();

        // Each day's end balance carries the time 23:59:59 of that day. The list order is also
        // checked, so the days must come back ascending.
        assertEquals(Arrays.asList(LocalDateTime.parse("2026-12-02T23:59:59"), LocalDateTime.parse("2026-12-03T23:59:59"),
                LocalDateTime.parse("2026-12-04T23:59:59")),
                balances.stream().map(BalanceInfo::getBalanceDateTime).collect(Collectors.toList()));
        assertEquals(Arrays.asList(new BigDecimal("488659.96"), new BigDecimal("496798.30"), new BigDecimal("489562.84")),
                balances.stream().map(BalanceInfo::getCurrentBalance).collect(Collectors.toList()));
    }

    @Test
    void detailGathersEveryPageInOrderWithCreditsDebitsAndMidnightForAnEmptyTime() throws Exception {
        List<DetailInfo> details = ((EBBankDetailResponse) run("detail", "detail.json")).getDetails();

        // 48 is the row count of all pages together, so a page that is dropped or read twice
        // changes it.
        assertEquals(48, details.size());
        assertEquals(LocalDateTime.parse("2026-12-01T09:41:03"), details.get(0).getTransTime());
        assertEquals(new BigDecimal("2071.01"), details.get(0).getDebitAmount());
        // BigDecimal.ZERO has scale 0, so the credit of a debit row must be exactly zero, not
        // 0.00.
        assertEquals(BigDecimal.ZERO, details.get(0).getCreditAmount());
        assertEquals(new BigDecimal("500000.00"), details.get(47).getBalance());
        // Row 16 has an empty time in the demo data, and its time falls back to midnight of its
        // own date.
        assertEquals(LocalDateTime.parse("2026-12-02T00:00:00"), details.get(16).getTransTime());
        // 29 of the 48 rows have a positive credit. The other 19 have a credit that is not above
        // zero.
        assertEquals(29, details.stream().filter(d -> d.getCreditAmount().signum() > 0).count());
    }

    @Nested
    class Branches {

        @Test
        void testServerDateNarrowsTheHistoryToThatDay() throws Exception {
            // The property is a yyyyMMdd date. Of the three days in hisBalance.json, only the
            // matching one is kept.
            login.setProperty("testServerDate", "20261203");

            List<BalanceInfo> balances = ((EBBankBalanceResponse) run("hisBalance", "hisBalance.json")).getBalances();

            assertEquals(1, balances.size());
            assertEquals(LocalDateTime.parse("2026-12-03T23:59:59"), balances.get(0).getBalanceDateTime());
        }

        @Test
        void aBankErrorCodeGivesAServiceExceptionWithTheBanksCodeAndMessage() throws Exception {
            // Path.resolve returns an absolute argument unchanged, so passing this absolute path
            // makes run read the request from the temp store instead of the demo folder.
            Files.write(store.resolve("unknown.json"), "{acnt:{accNo:'6239999999999999'},bankAcntList:[]}".getBytes());

            EBServiceException e = assertThrows(EBServiceException.class, () -> run("balance", store.resolve("unknown.json").toString()));

            // The exact text is checked, so both the bank's error code and its message must pass
            // into the exception unchanged.
            assertEquals("银行返回错误码：E1001，错误信息：账户不存在：6239999999999999", e.getMessage());
        }

        @Test
        void aMissingCredentialStopsTheCallWithItsMessage() throws Exception {
            // credentials is the C1/L1 folder of the store. Deleting the private key file makes
            // the balance call fail with this message.
            Files.delete(credentials.resolve("cust_private_key"));

            EBServiceException e = assertThrows(EBServiceException.class, () -> run("balance", "balance.json"));

            assertEquals("获取客户私钥证书失败，请先到银企连接通道配置页面上传私钥证书。", e.getMessage());
        }

        @Test
        void aKeyReplacedInTheStoreReplacesTheKeyFileWrittenBefore() throws Exception {
            // The first run writes the key files under the working directory, which lies outside
            // the temp store and persists between tests. The second run must overwrite that file,
            // not reuse it.
            run("balance", "balance.json");
            write("cust_private_key", "rotated private key");

            run("balance", "balance.json");

            assertEquals("rotated private key", new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
                    "keys", "C1", "L1", "privateKey.txt")), StandardCharsets.UTF_8));
        }
    }
}
