/*
 * Queries one account's current-day balance. Packer.packBalance builds the request from this
 * class's business code, and SdkUtil.sendMsg sends it. The JSON reply is checked against the SDK
 * success code, and its single "dto" object becomes one BalanceInfo. The inherited
 * AbstractBalanceImpl setters fill that BalanceInfo. Both the request and the reply are logged
 * before the reply is parsed.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.balance;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.time.LocalDateTime;

import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(BalanceImpl.class);

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest bankBalanceRequest) {

        //报文封装
        String requestMsg = Packer.packBalance(bankBalanceRequest, getBizCode());
        logger.info("当日余额查询请求报文:" + requestMsg);

        //发送报文
        String responseMsg = SdkUtil.sendMsg(requestMsg);
        logger.info("当日余额查询响应报文:" + responseMsg);

        // On success the reply carries respCode, respMsg and a "dto" object. Only respCode and
        // respMsg are read before the check.
        JSONObject jsonObject = JSONObject.parseObject(responseMsg);
        String respCode = jsonObject.getString("respCode");
        String respMsg = jsonObject.getString("respMsg");
        // A missing respCode fails this check too, because equals(null) is false. The bank's code
        // and message go into the service exception, and nothing is returned.
        if (!SdkExceptionEnum.SUCCESS.getCode().equals(respCode)) {

            //SDK返回码不为成功码,操作失败
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(respCode, respMsg));
        }

        BalanceInfo balance = new BalanceInfo();
        // The reply holds exactly one object, so each call yields exactly one BalanceInfo. Its
        // amounts stay strings until the inherited setters convert them.
        JSONObject dto = jsonObject.getJSONObject("dto");

        String acctNo = dto.getString("acctNo");
        String currency = dto.getString("currency");
        String bookBal = dto.getString("bookBal");
        String valBal = dto.getString("valBal");
        String frzBal = dto.getString("frzBal");

        // The account and currency setters get both what the request asked for and what the bank
        // returned.
        setBankAcnt(balance, bankBalanceRequest.getBankAcntList(), acctNo);
        setBankCurrency(balance, bankBalanceRequest.getBankCurrency(), currency);
        setCurrentBalance(balance, bookBal);
        setAvailableBalance(balance, valBal);
        setFreezeBalance(balance, frzBal);
        // The reply carries no balance time, so the result is stamped with the local time of the
        // query.
        setBalanceDateTime(balance, LocalDateTime.now());
        return new EBBankBalanceResponse(Lists.newArrayList(balance));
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
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Fixed business code that balance() passes to Packer.packBalance.
        return "02030201A0205";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
