// Stand-in for the host program: sets a bank login's context, loads the bank's description class and runs one job.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class Host {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: stubs.Host <login.properties> <meta|balance|hisBalance|detail|hisDetail|pay|queryPay> [request.json]");
            System.exit(2);
        }
        Properties login = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            login.load(reader);
        }
        String request = args.length > 2 ? new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8) : null;
        try {
            System.out.println(JSON.toJSONString(run(login, args[1], request), SerializerFeature.PrettyFormat,
                    SerializerFeature.DisableCircularReferenceDetect));
        } catch (RuntimeException e) {
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    /** Sets the login's context, loads its bank description and runs the job on the request. */
    public static Object run(Properties login, String job, String request) throws Exception {
        EBContext context = new EBContext();
        context.setCustomID(login.getProperty("customID"));
        context.setBankLoginID(login.getProperty("bankLoginID"));
        context.setBankVersionID(login.getProperty("bankVersionID"));
        login.stringPropertyNames().forEach(key -> context.getBankParameters().put(key, login.getProperty(key)));
        EBContext.setContext(context);

        BankMetaDataCollector meta = (BankMetaDataCollector) newInstance(Class.forName(login.getProperty("bankMetaDataClass")));
        meta.metaDataInit();
        meta.baseConfigInit();
        switch (job) {
            case "meta":
                return describe(meta);
            case "balance":
                return service(meta, IBalance.class).balance(JSON.parseObject(request, BankBalanceRequest.class));
            case "hisBalance":
                return service(meta, IHisBalance.class).hisBalance(JSON.parseObject(request, BankBalanceRequest.class));
            case "detail":
                return service(meta, IDetail.class).detail(JSON.parseObject(request, BankDetailRequest.class));
            case "hisDetail":
                return service(meta, IHisDetail.class).hisDetail(JSON.parseObject(request, BankDetailRequest.class));
            case "pay":
                return pay(meta, JSON.parseObject(request, BankPayRequest.class), false);
            case "queryPay":
                return pay(meta, JSON.parseObject(request, BankPayRequest.class), true);
            default:
                throw new IllegalArgumentException("unknown job: " + job);
        }
    }

    private static JSONObject describe(BankMetaDataCollector meta) {
        JSONObject out = new JSONObject(true);
        out.put("bankName", meta.getBankName());
        out.put("bankVersionID", meta.getBankVersionID());
        out.put("bankVersionName", meta.getBankVersionName());
        Map<String, String> fields = new LinkedHashMap<>();
        for (BankLoginConfig config : meta.getBankLoginConfig()) {
            fields.put(config.getKey(), Objects.toString(config.getType(), config.getInputKind()));
        }
        out.put("loginFields", fields);
        out.put("services", meta.getBizImplClasses().stream().map(Class::getName).collect(Collectors.toList()));
        out.put("propertyItems", meta.getPropertyConfig().getAllPropertyConfigItems().stream()
                .map(item -> item.getKey()).collect(Collectors.toList()));
        out.put("detailUniqueRule", meta.getDetailUniqueRule());
        return out;
    }

    /**
     * Runs the pretreatment on each payment, then sends each payment class its payments in batches of its size, or
     * with query, asks that class's default query class for their states.
     */
    private static List<Object> pay(BankMetaDataCollector meta, BankPayRequest request, boolean query) throws Exception {
        IPretreat pretreat = service(meta, IPretreat.class);
        Map<String, List<PaymentInfo>> byImplClass = new LinkedHashMap<>();
        for (PaymentInfo paymentInfo : request.getPaymentInfos()) {
            pretreat.appendData(paymentInfo);
            byImplClass.computeIfAbsent(paymentInfo.getImplClassName(), k -> new ArrayList<>()).add(paymentInfo);
            if (query && paymentInfo.getSubmitSuccessTime() == null) {
                // this stand-in keeps no store of submit times across runs
                paymentInfo.setSubmitSuccessTime(LocalDateTime.now());
            }
        }
        request.getPaymentInfos().stream().filter(p -> p.getBankBatchSeqID() != null)
                .collect(Collectors.groupingBy(PaymentInfo::getBankBatchSeqID))
                .forEach(CommonPayStatusMatchUtil::putPaymentInfos);

        List<Object> results = new ArrayList<>();
        for (Map.Entry<String, List<PaymentInfo>> entry : byImplClass.entrySet()) {
            IPay pay = (IPay) newInstance(Class.forName(entry.getKey()));
            IQueryPay queryPay = query ? newInstance(pay.defaultQueryClass()) : null;
            for (List<PaymentInfo> batch : Lists.partition(entry.getValue(), query ? queryPay.getBatchSize() : pay.getBatchSize())) {
                BankPayRequest batchRequest = new BankPayRequest(new ArrayList<>(batch));
                EBBankPayResponse response = query ? queryPay.queryPay(batchRequest) : pay.pay(batchRequest);
                if (response == null) {
                    results.add("error after send: " + EBContext.getContext().getThrowableAfterSend());
                    continue;
                }
                for (PaymentInfo paymentInfo : response.getPaymentInfos()) {
                    if (!query && paymentInfo.getPaymentState() == PaymentState.SUBMITED) {
                        paymentInfo.setSubmitSuccessTime(LocalDateTime.now());
                    }
                }
                results.addAll(response.getPaymentInfos());
            }
        }
        return results;
    }

    private static <T extends IBankService> T service(BankMetaDataCollector meta, Class<T> type) throws Exception {
        for (Class<? extends IBankService> implClass : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(implClass)) {
                return type.cast(newInstance(implClass));
            }
        }
        throw new IllegalStateException("no service implements " + type.getName());
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        return type.getDeclaredConstructor().newInstance();
    }
}
