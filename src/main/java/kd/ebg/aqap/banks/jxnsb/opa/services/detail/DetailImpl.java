/*
 * Fetches transaction details for both current and historical requests through one paged loop.
 * processDetail packs a request with the inherited currentPage value, sends it and hands the reply
 * to parse. parse converts rows to DetailInfo and also advances currentPage and sets lastPage. The
 * loop relies on that side effect, so parse must run once per reply before the loop condition is
 * checked again. Rows from all pages are appended into one list.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public EBBankDetailResponse detail(BankDetailRequest bankDetailRequest) {
        return new EBBankDetailResponse(processDetail(bankDetailRequest));
    }

    //传入交易明细请求对象,返回交易明细
    private List<DetailInfo> processDetail(BankDetailRequest bankDetailRequest) {

        // Collects rows across every page of the query.
        List<DetailInfo> detailInfos = new ArrayList<>(10);

        // Paging state lives in inherited fields and is reset here, so each query on this instance
        // starts again from position "1".
        setCurrentPage("1");
        setLastPage(false);

        // The loop stops only when parse leaves lastPage true. An exception from parse ends the
        // whole query, and rows already collected are not returned.
        while (!isLastPage()) {

            //报文封装
            String requestMsg = Packer.packDetail(bankDetailRequest, getBizCode(), getCurrentPage());
            logger.info("明细查询请求报文:" + requestMsg);

            //发送报文
            String responseMsg = SdkUtil.sendMsg(requestMsg);
            logger.info("明细查询响应报文:" + responseMsg);

            //处理报文
            EBBankDetailResponse response = parse(bankDetailRequest, responseMsg);

            // Guards against a null response or null detail list before appending.
            if (Objects.nonNull(response) && Objects.nonNull(response.getDetails())) {
                detailInfos.addAll(response.getDetails());
            }
        }

        return detailInfos;
    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest bankDetailRequest) {
        // Historical queries use the same loop, business code and parser as current-day ones.
        return new EBBankDetailResponse(processDetail(bankDetailRequest));
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return null;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseMsg) {

        // Assume this is the last page, and clear the flag only if the total below shows more
        // rows. A page with no further rows then needs no extra handling.
        setLastPage(true);//默认是最后一页

        JSONObject jsonObject = JSONObject.parseObject(responseMsg);
        String respCode = jsonObject.getString("respCode");
        String respMsg = jsonObject.getString("respMsg");

        // A failed reply throws before the page position changes.
        if (!SdkExceptionEnum.SUCCESS.getCode().equals(respCode)) {

            //SDK返回码不为成功码,操作失败
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("查询明细异常，银行返回错误码：%1$s，错误信息：%2$s",
                    "DetailImpl_0", "ebg-aqap-banks-jxnsb-opa", new Object[0]), respCode, respMsg));
        }

        // currentPage moves forward by 20 on every reply, so it holds the start position of the
        // next batch: 1, then 21, then 41. With total "45", the second reply gives 41, which is
        // still within 45, so the loop continues. The third gives 61, which exceeds 45, so the
        // loop stops after three requests.
        setCurrentPage(Integer.parseInt(getCurrentPage()) + Integer.parseInt(Packer.PAGE_SIZE));
        // total must be a numeric string. A missing or non-numeric total makes Integer.parseInt
        // throw.
        String total = jsonObject.getString("total");

        if (Integer.parseInt(total) >= Integer.parseInt(getCurrentPage())) {
            setLastPage(false);
        }

        List<DetailInfo> list = new ArrayList<>(10);

        JSONArray dtos = jsonObject.getJSONArray("dtos");
        // There is no null check here, so a successful reply is expected to carry "dtos".
        for (int i = 0; i < dtos.size(); i++) {

            JSONObject obj = dtos.getJSONObject(i);

            String assetNo = obj.getString("assetNo");
            String assetUnit = obj.getString("assetUnit");
            String assetName = obj.getString("assetName");
            String trDate = obj.getString("trDate");
            String trTime = obj.getString("trTime");
            String drcrFlag = obj.getString("drcrFlag");
            String amt = obj.getString("amt");
            String balance = obj.getString("balance");
            String oppAssetNo = obj.getString("oppAssetNo");
            String oppAssetName = obj.getString("oppAssetName");
            String oppBankName = obj.getString("oppBankName");
            String summary = obj.getString("summary");

            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setAccNo(assetNo);
            detailInfo.setAccName(assetName);
            detailInfo.setCurrency(assetUnit);
            // trDate must be in yyyyMMdd form, or LocalDate.parse throws.
            detailInfo.setTransDate(LocalDate.parse(trDate, DateTimeFormatter.ofPattern("yyyyMMdd")));
            // An empty trTime becomes "000000" (midnight), so that trDate + trTime is always
            // fourteen digits for the pattern below.
            if (StringUtils.isEmpty(trTime)) {
                trTime = "000000";
            }
            detailInfo.setTransTime(LocalDateTime.parse(trDate + trTime, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            // "C" marks a credit and "D" a debit, and the opposite side is set to zero. Any other
            // flag is logged and the row is dropped, which is why continue comes before the row is
            // added.
            if ("C".equals(drcrFlag)) {
                detailInfo.setCreditAmount(new BigDecimal(amt));
                detailInfo.setDebitAmount(BigDecimal.ZERO);
            } else if ("D".equals(drcrFlag)) {
                detailInfo.setCreditAmount(BigDecimal.ZERO);
                detailInfo.setDebitAmount(new BigDecimal(amt));
            } else {
                logger.info("未知的借贷标识");
                continue;
            }

            // The running balance is optional. If it is empty, the DetailInfo balance is left
            // unset.
            if (StringUtils.isNotEmpty(balance)) {
                detailInfo.setBalance(new BigDecimal(balance));
            }
            detailInfo.setOppAccNo(oppAssetNo);
            detailInfo.setOppAccName(oppAssetName);
            detailInfo.setOppBankName(oppBankName);
            detailInfo.setExplanation(summary);
            // The whole raw row is kept as JSON alongside the mapped fields.
            detailInfo.setJsonMap(obj.toJSONString());
            list.add(detailInfo);
        }

        return new EBBankDetailResponse(list);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Fixed business code used for both current and historical detail requests in
        // Packer.packDetail.
        return "02030201A0329";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
