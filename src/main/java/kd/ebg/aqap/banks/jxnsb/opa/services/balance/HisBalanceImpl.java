/*
 * Queries historical daily balances with the same pack, send and check steps as the current-day
 * query. It uses Packer.packHisBalance and reads a "dtos" array, turning each element into its own
 * BalanceInfo. Each record is timestamped at the last second of its own trDate rather than at
 * query time. All records are collected into one response, in the order the bank returned them.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.balance;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);

    @Override
    public int queryDays() {
        // Fixed at 10 and reported to the caller through IHisBalance.
        return 10;
    }

    @Override
    public EBBankBalanceResponse hisBalance(BankBalanceRequest bankBalanceRequest) {

        //报文封装
        String requestMsg = Packer.packHisBalance(bankBalanceRequest, getBizCode());
        logger.info("历史余额查询请求报文:" + requestMsg);

        //发送报文
        String responseMsg = SdkUtil.sendMsg(requestMsg);
        logger.info("历史余额查询响应报文:" + responseMsg);

        //处理报文
        JSONObject jsonObject = JSONObject.parseObject(responseMsg);
        String respCode = jsonObject.getString("respCode");
        String respMsg = jsonObject.getString("respMsg");
        // A non-success code, including a missing respCode, aborts with the bank's code and
        // message. In that case no records are returned.
        if (!SdkExceptionEnum.SUCCESS.getCode().equals(respCode)) {

            //SDK返回码不为成功码,操作失败
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(respCode, respMsg));
        }

        // If "dtos" is absent, the loop is skipped and an empty response is returned instead of an
        // error.
        JSONArray dtos = jsonObject.getJSONArray("dtos");
        List<BalanceInfo> lists = Lists.newArrayList();

        if (dtos != null) {

            for (int j = 0; j < dtos.size(); j++) {
                JSONObject obj = dtos.getJSONObject(j);
                String trDate = obj.getString("trDate");
                // The keys here differ from the current-day reply: the account comes from assetNo
                // and the available balance from avaliableBal. They must match the response
                // exactly, or the values are null.
                String assetNo = obj.getString("assetNo");
                String currency = obj.getString("currency");
                String bookBal = obj.getString("bookBal");
                String avaliableBal = obj.getString("avaliableBal");
                String frzBal = obj.getString("frzBal");

                BalanceInfo balance = new BalanceInfo();
                // Each record goes through the same inherited setters, with the request's account
                // list and currency passed alongside the returned values.
                setBankAcnt(balance, bankBalanceRequest.getBankAcntList(), assetNo);
                setBankCurrency(balance, bankBalanceRequest.getBankCurrency(), currency);
                setCurrentBalance(balance, bookBal);
                setAvailableBalance(balance, avaliableBal);
                setFreezeBalance(balance, frzBal);
                // trDate must be eight digits in yyyyMMdd form. Appending "235959" gives a
                // fourteen-digit value that parses to 23:59:59 on that day. Any other trDate form
                // makes LocalDateTime.parse throw.
                setBalanceDateTime(balance, LocalDateTime.parse(trDate + "235959", DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                lists.add(balance);
            }
        }

        return new EBBankBalanceResponse(lists);
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String s) {
        return null;
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Fixed business code that hisBalance() passes to Packer.packHisBalance.
        return "02030201A0312";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
