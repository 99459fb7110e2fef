/*
 * Builds the JSON request bodies for balance, historical balance, detail, single-payment and
 * payment-query calls. Every builder starts from packHeader, adds its own fields and serializes
 * the result with fastjson. packHeader stamps the current date and time, a new serial number, a
 * transaction code and the local IP and MAC address. Bank parameters from the request context can
 * override the MAC address and, in the date-range builders, both dates.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.utils;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.jxnsb.opa.JxnsbOpaMetaDataImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.net.NetUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * @Description: 报文打包类
 */
public class Packer {

    /**
     * Number of records requested per detail page. packDetail sends it as size, and the caller's
     * pageTag goes in start.
     */
    public static final String PAGE_SIZE = "20";

    public Packer() {
    }

    public static String packBalance(BankBalanceRequest request, String bizCode) {
        JSONObject balanceObj = Packer.packHeader(bizCode);
        balanceObj.put("acctNo", request.getAcnt().getAccNo());
        balanceObj.put("currency", request.getBankCurrency());
        return balanceObj.toJSONString();
    }

    public static String packHisBalance(BankBalanceRequest request, String bizCode) {
        JSONObject body = Packer.packHeader(bizCode);
        // When the testServerDate parameter is non-empty, it replaces both start and end date, so
        // the query covers that single day. The value is sent as entered, without reformatting.
        String date = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.testServerDate);
        if (StringUtils.isNotEmpty(date)) {
            body.put("startDate", date);
            body.put("endDate", date);
        } else {
            body.put("startDate",
                    request.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            body.put("endDate",
                    request.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        }

        body.put("assetNo", request.getAcnt().getAccNo());
        body.put("currency", request.getBankCurrency());

        return body.toJSONString();
    }

    public static JSONObject packHeader(String bizCode) {
        JSONObject header = new JSONObject();
        // Request date is formatted yyyyMMdd and request time HHmmss.
        header.put("headReqDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        header.put("headReqTime",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
        header.put("headReqSerialNo", Sequence.genSequence());
        // headTrCode holds the business code of the call, which every builder passes in.
        header.put("headTrCode", bizCode);

        header.put("ip", NetUtil.getLocalhost());
        // The MAC looked up for the local IP is used unless the mac_address bank parameter is
        // non-empty.
        String macAddress = NetUtil.getMacAddress(NetUtil.getLocalhost());
        String userMacAddress = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.mac_address);
        if(StringUtils.isNotEmpty(userMacAddress)){
            macAddress = userMacAddress;
        }
        header.put("mac", macAddress);

        return header;
    }

    public static String packDetail(BankDetailRequest request, String bizCode, String pageTag) {
        JSONObject body = Packer.packHeader(bizCode);
        body.put("start", pageTag);
        body.put("size", PAGE_SIZE);

        // Same override as in packHisBalance: a non-empty testServerDate becomes both start and
        // end date.
        String date = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.testServerDate);
        if (StringUtils.isNotEmpty(date)) {
            body.put("startDate", date);
            body.put("endDate", date);
        } else {
            body.put("startDate",
                    request.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            body.put("endDate",
                    request.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        }

        body.put("assetNo", request.getAcnt().getAccNo());
        body.put("assetUnit", request.getBankCurrency());
        return body.toJSONString();
    }

    public static String packSinglePay(BankPayRequest request, String bizCode) {
        JSONObject body = Packer.packHeader(bizCode);

        // Only the first payment info is read and any further entries are ignored, matching the
        // batch size of 1 in PayImpl.
        PaymentInfo paymentInfo = request.getPaymentInfos().get(0);

        body.put("currency", paymentInfo.getCurrency());
        body.put("payAcctNo", paymentInfo.getAccNo());// 付款账户
        body.put("amt", paymentInfo.getAmount());
        body.put("rcvAcctNo", paymentInfo.getIncomeAccNo());// 收款方账号
        body.put("rcvAcctName", paymentInfo.getIncomeAccName());
        // rcvAcctKind is "1" for a payment to an individual and "2" otherwise. Likewise, bankFlag
        // below is "1" for a same-bank payment and "2" for another bank.
        body.put("rcvAcctKind", paymentInfo.is2Individual() ? "1" : "2");

        // The receiving bank number and name are sent only when the payee is at another bank.
        if (!paymentInfo.is2SameBank()) { //本行支付不需要填充收方行号
            body.put("rcvBankNo", paymentInfo.getIncomeCnaps());
            body.put("rcvBankName", paymentInfo.getIncomeBankName());
        }

        // voucherNo carries the bank detail sequence id, and packQueryPay sends the same value to
        // find this payment again.
        body.put("voucherNo", paymentInfo.getBankDetailSeqID());

        body.put("bankFlag", paymentInfo.is2SameBank() ? "1" : "2");
        body.put("transWay", "0");

        body.put("purpose", paymentInfo.getExplanation());

        return body.toJSONString();
    }

    public static String packQueryPay(BankPayRequest request, String bizCode) {
        JSONObject body = Packer.packHeader(bizCode);
        PaymentInfo paymentInfo = request.getPaymentInfos().get(0);

        // The query date is the submit success time as yyyyMMdd, so that time must be set; a null
        // value fails here before anything is sent.
        String date = paymentInfo.getSubmitSuccessTime().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        body.put("reqDate", date);
        body.put("voucherNo", paymentInfo.getBankDetailSeqID());
        return body.toJSONString();
    }

}
