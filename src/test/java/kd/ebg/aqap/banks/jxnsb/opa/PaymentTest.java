/*
 * Tests payment routing, single and salary payments, and status queries through Host.run against
 * the bank server from BankTestBase. Each PaymentInfo is reduced to a "state code message" string
 * for comparison. Status tests first run pay and then queryPay in the same test, because the
 * server and its data are rebuilt before each test. The Branches tests cover a failed upload, a
 * bank error code, and QueryPayImpl.parse called directly on handwritten responses.
 */
package kd.ebg.aqap.banks.jxnsb.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.excel.EasyExcel;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.jxnsb.opa.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.payment.single.QueryPayImpl;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import stubs.Host;

class PaymentTest extends BankTestBase {

    @SuppressWarnings("unchecked")
    private List<PaymentInfo> pay(String job, String demoRequest) throws Exception {
        // run returns Object, so the result is cast through List<?> to the payment list. The cast
        // is unchecked, and a wrong element type would only fail later, when an element is read.
        return (List<PaymentInfo>) (List<?>) run(job, demoRequest);
    }

    private static List<String> states(List<PaymentInfo> payments) {
        // For example "SUBMITED 000000 交易成功": the payment state, then the bank's status code, then
        // its message.
        return payments.stream().map(p -> p.getPaymentState() + " " + p.getBankStatus() + " " + p.getBankStatusMsg())
                .collect(Collectors.toList());
    }

    @Test
    void pretreatmentRoutesPaymentsAndSalariesToTheirPayClassesAndStopsOtherTypes() {
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType("pay");
        // appendData writes the implementation class name into the payment itself. Because the
        // same object is reused below, each call overwrites the previous result.
        new PretreatmentImpl().appendData(payment);
        assertEquals(kd.ebg.aqap.banks.jxnsb.opa.services.payment.single.PayImpl.class.getName(), payment.getImplClassName());

        payment.setSubBizType("pay_for_salary");
        new PretreatmentImpl().appendData(payment);
        assertEquals(kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary.PayImpl.class.getName(), payment.getImplClassName());

        payment.setSubBizType("pay_for_fee");
        // Any other sub-business type throws, and the message names that type.
        EBServiceException e = assertThrows(EBServiceException.class, () -> new PretreatmentImpl().appendData(payment));
        assertEquals("暂不支持该子业务类型：pay_for_fee", e.getMessage());
    }

    @Test
    void singlePayIsSubmitted() throws Exception {
        assertEquals(Arrays.asList("SUBMITED 000000 交易成功", "SUBMITED 000000 交易成功", "SUBMITED 000000 交易成功"),
                states(pay("pay", "pay.json")));
    }

    @Test
    void singlePayStatusIsTheBanksAndTheMoneyMoved() throws Exception {
        pay("pay", "pay.json");

        // The third payment fails while the first two succeed. The balance ends 4180.50 below the
        // 500000.00 that the balance test expects when no payments have been made.
        assertEquals(Arrays.asList("SUCCESS S 交易成功", "SUCCESS S 交易成功", "FAIL F 余额不足"), states(pay("queryPay", "pay.json")));
        assertEquals(new BigDecimal("495819.50"),
                ((EBBankBalanceResponse) run("balance", "balance.json")).getBalances().get(0).getCurrentBalance());
    }

    @Test
    void salaryPayWritesOneRowAPaymentUploadsItAndIsSubmitted() throws Exception {
        assertEquals(Arrays.asList("SUBMITED 000000 交易成功", "SUBMITED 000000 交易成功", "SUBMITED 000000 交易成功"),
                states(pay("pay", "salary.json")));

        // headRowNumber(0) makes EasyExcel return the header row as row 0. Each row is a map from
        // column index to cell text.
        List<Map<Integer, String>> rows = EasyExcel.read(Paths.get(System.getProperty("user.dir"), "files", "JXNSB_OPA",
                "SB001.xlsx").toString()).sheet().headRowNumber(0).doReadSync();
        // The 4 rows are 1 header row plus 3 payment rows, one for each payment, so index 2 is the
        // second payment.
        assertEquals(4, rows.size());
        assertEquals("收款账号", rows.get(0).get(0));
        assertEquals("收款人通知手机号", rows.get(0).get(7));
        // The cells are compared as text, so the amount must be written with two decimals.
        assertEquals(Arrays.asList("6217000000009999", "张三", "200000.00", "2", "105421000011", "建设银行九江分行", "12月工资"),
                Arrays.asList(rows.get(2).get(0), rows.get(2).get(1), rows.get(2).get(2), rows.get(2).get(3),
                        rows.get(2).get(4), rows.get(2).get(5), rows.get(2).get(6)));
    }

    @Test
    void salaryStatusGivesEachPaymentItsOwnRowsState() throws Exception {
        pay("pay", "salary.json");

        // The state is matched per payment: the second payment's row fails while the other two
        // succeed.
        assertEquals(Arrays.asList("SUCCESS S 交易成功", "FAIL F 余额不足", "SUCCESS S 交易成功"), states(pay("queryPay", "salary.json")));
    }

    @Nested
    class Branches {

        @Test
        void aFailedUploadFailsEveryPaymentWithTheUploadsCode() throws Exception {
            // The first pay uploads the salary file. Paying the same salary request again then
            // fails its upload on this bank server.
            pay("pay", "salary.json");

            // When the upload fails, every payment in the batch gets FAIL with code F, not just
            // one of them.
            assertEquals(Arrays.asList("FAIL F 代发文件上传失败", "FAIL F 代发文件上传失败", "FAIL F 代发文件上传失败"),
                    states(pay("pay", "salary.json")));
        }

        @Test
        @SuppressWarnings("unchecked")
        void aBankErrorOnPayLeavesThePaymentUnknown() throws Exception {
            List<PaymentInfo> payments = (List<PaymentInfo>) Host.run(login, "pay",
                    "{paymentInfos:[{subBizType:'pay',accNo:'6239999999999999',amount:1,bankDetailSeqID:'X1'}]}");

            // On pay, a bank error code leaves the payment UNKNOWN with the bank's code and
            // message instead of throwing, which differs from the balance job.
            assertEquals(Arrays.asList("UNKNOWN E1001 账户不存在：6239999999999999"), states(payments));
        }

        @Test
        void aTransferStillInProgressStaysSubmittedAndAnUnknownStatusIsUnknown() {
            for (String status : Arrays.asList("A", "P", "L")) {
                // parse is called without pack, on a request with one empty PaymentInfo.
                List<PaymentInfo> payments = new QueryPayImpl().parse(new BankPayRequest(Arrays.asList(new PaymentInfo())),
                        "{respCode:'000000',respMsg:'ok',tfrStat:'" + status + "',handMsg:'处理中'}").getPaymentInfos();
                // For A, P and L, the status code is the tfrStat value and the message is handMsg.
                assertEquals(Arrays.asList("SUBMITED " + status + " 处理中"), states(payments));
            }
            List<PaymentInfo> payments = new QueryPayImpl().parse(new BankPayRequest(Arrays.asList(new PaymentInfo())),
                    "{respCode:'000000',respMsg:'ok',tfrStat:'X',handMsg:'?'}").getPaymentInfos();
            // For an unrecognised tfrStat, the state is UNKNOWN, and the code and message come
            // from respCode and respMsg instead.
            assertEquals(Arrays.asList("UNKNOWN 000000 ok"), states(payments));
        }
    }
}
