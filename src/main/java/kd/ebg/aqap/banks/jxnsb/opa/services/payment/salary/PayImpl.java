/*
 * Submits a salary payout batch in two bank calls. pay turns each PaymentInfo into a Salary row,
 * writes the rows to an .xlsx file named after the bank batch sequence ID, and uploads that file.
 * It then sends a batch request carrying the bank-side file path returned by the upload, together
 * with totals taken from the batch. The bank's answer marks every payment as submitted or unknown,
 * and final results are fetched by QueryPayImpl, the class defaultQueryClass names.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.hundsun.tbsp.ebs.sdk.enums.RespStatus;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentAmountUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.utils.OverseaFileStorageUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

public class PayImpl extends AbstractPayImpl implements IPay {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(PayImpl.class);

    @Override
    public EBBankPayResponse pay(BankPayRequest request) {

        // All batch-level values (batch number, paying account, currency, summary) come from the
        // first payment, so the list must not be empty and its entries are taken to share these
        // values.
        List<PaymentInfo> paymentInfos = request.getPaymentInfos();
        List<Salary> lists = genSalary(paymentInfos);

        String filePath = getFilePath(paymentInfos.get(0).getBankBatchSeqID());

        List<List<String>> head = getExcelHeadLists();
        String returnPath = "";
        try {
            EasyExcel.write(filePath).head(head).registerWriteHandler(new LongestMatchColumnWidthStyleStrategy()).sheet("sheet1").doWrite(lists);
            logger.info("代发excel文件生成成功：" + filePath);

            String uploadResponse = SdkUtil.uploadFile(filePath);
            logger.info("代发文件上传响应报文：" + uploadResponse);
            JSONObject jsonObject = JSONObject.parseObject(uploadResponse);
            String respType = jsonObject.getString("respType");
            // A failed upload marks every payment FAIL, with the bank's respType as the code, and
            // returns before any batch request is built.
            if (!RespStatus.SUCCESS.getCode().equals(respType)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, "", respType, ResManager.loadKDString("代发文件上传失败", "PayImpl_0", "ebg-aqap-banks-jxnsb-opa", new Object[0]));
                return new EBBankPayResponse(paymentInfos);
            }
            // On success, dto.filePath is the bank-side location that the batch request must
            // reference, not the local filePath.
            JSONObject dto = jsonObject.getJSONObject("dto");
            returnPath = dto.getString("filePath");
        } catch (Throwable t) {
            logger.error("生成代发请求文件上传文件失败", t);
            throw EBExceiptionUtil.payFailException(ResManager.loadKDString("生成代发请求文件上传文件失败。", "PayImpl_1", "ebg-aqap-banks-jxnsb-opa", new Object[0]), t);
        }

        JSONObject jsonObject = Packer.packHeader(getBizCode());
        jsonObject.put("batchNo", paymentInfos.get(0).getBankBatchSeqID());
        // 批量代发金额
        jsonObject.put("totalAmount", PaymentAmountUtils.getTotalAmount(paymentInfos));
        // 总笔数
        jsonObject.put("totalCount", paymentInfos.size());
        // 付款账号
        jsonObject.put("payAcctNo", paymentInfos.get(0).getAccNo());
        // 币别
        jsonObject.put("currency", paymentInfos.get(0).getCurrency());
        // 摘要
        jsonObject.put("summary", paymentInfos.get(0).getExplanation());
        // 文件路径
        jsonObject.put("filePath", returnPath);

        logger.info("代发请求报文:" + jsonObject.toJSONString());
        String response;
        try {
            // Once the request may have left, an error is not turned into FAIL: it is stored on
            // the context as an after-send throwable and null is returned, so the batch state is
            // left to the caller.
            response = SdkUtil.sendMsg(jsonObject.toJSONString());
            logger.info("代发响应报文:" + response);
        } catch (Throwable e) {
            EBContext.getContext().setThrowableAfterSend(e);
            return null;
        }

        JSONObject respons = JSONObject.parseObject(response);
        String respCode = respons.getString("respCode");
        String respMsg = respons.getString("respMsg");
        // Success only means the bank accepted the batch, so payments become SUBMITED; any other
        // code gives UNKNOWN rather than FAIL, and the outcome is left for QueryPayImpl to
        // resolve.
        if (SdkExceptionEnum.SUCCESS.getCode().equals(respCode)) {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.SUBMITED, "", respCode, respMsg);
        } else {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.UNKNOWN, "", respCode, respMsg);
        }

        return new EBBankPayResponse(paymentInfos);
    }

    /**
     * Header labels in column order; this order matches Salary's field declarations, which is the
     * order in which each row's values are written.
     */
    private List<List<String>> getExcelHeadLists() {
        List<List<String>> head = new ArrayList<>(8);
        // 收款账号
        head.add(Lists.newArrayList(ResManager.loadKDString("收款账号", "Salary_0", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 收款人姓名
        head.add(Lists.newArrayList(ResManager.loadKDString("收款户名", "Salary_1", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 交易金额
        head.add(Lists.newArrayList(ResManager.loadKDString("交易金额", "Salary_2", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 本行、他行标志
        head.add(Lists.newArrayList(ResManager.loadKDString("本他行标志", "Salary_3", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 收款支行行号
        head.add(Lists.newArrayList(ResManager.loadKDString("收款银行行号", "Salary_4", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        //  收款支行行名
        head.add(Lists.newArrayList(ResManager.loadKDString("收款银行行名", "Salary_5", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 摘要
        head.add(Lists.newArrayList(ResManager.loadKDString("摘要", "Salary_6", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        // 收款人通知手机
        head.add(Lists.newArrayList(ResManager.loadKDString("收款人通知手机号", "Salary_7", "ebg-aqap-banks-jxnsb-opa", new Object[0])));
        return head;
    }

    private String getFilePath(String bankBatchSeqID) {
        // Files go under the storage directory for the current bank version, so batch sequence ID
        // B001 gives dir/B001.xlsx; the same batch ID always yields the same file name.
        String originalFilePath = OverseaFileStorageUtil.getOverseaIgnoreFilePath(EBContext.getContext().getBankVersionID());
        return originalFilePath + File.separator + bankBatchSeqID + ".xlsx";
    }

    private List<Salary> genSalary(List<PaymentInfo> paymentInfos) {
        List<Salary> list = new ArrayList<>(paymentInfos.size());
        paymentInfos.forEach(paymentInfo -> {
            Salary salary = new Salary();
            // toPlainString keeps the amount out of exponent notation, so a value of 1E+3 is
            // written as 1000.
            salary.setAmount(paymentInfo.getAmount().toPlainString());
            // 1 when the payee is at the same bank, otherwise 2, filling the same-bank/other-bank
            // column.
            salary.setBankFlag(paymentInfo.is2SameBank() ? "1" : "2");
            salary.setIncomeAccNo(paymentInfo.getIncomeAccNo());
            salary.setIncomeAccName(paymentInfo.getIncomeAccName());
            salary.setIncomeCnaps(paymentInfo.getIncomeCnaps());
            salary.setIncomeBankName(paymentInfo.getIncomeBankName());
            salary.setExplanation(paymentInfo.getExplanation());
            list.add(salary);
        });
        return list;
    }

    @Override
    public int getBatchSize() {
        // Caps a batch at 1000 payments; QueryPayImpl asks for pages of the same size.
        return 1000;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String response) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Business code placed in the header of the batch request; the file upload does not use
        // it.
        return "02620100B0405";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
