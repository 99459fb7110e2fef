// Stand-in for the bank's gateway: a loopback HTTP server that answers the plug-in's messages from a data file of accounts and transactions.
package stubs;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hundsun.tbsp.ebs.sdk.enums.RespStatus;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BankServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final HttpServer server;
    private final Path uploads;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** Every account's transactions in the order they happened. */
    private final List<JSONObject> transactions;
    private final Map<String, JSONObject> transfers = new HashMap<>();
    private final Map<String, List<JSONObject>> batches = new HashMap<>();

    public BankServer(int port, Path dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        data.getJSONArray("accounts").toJavaList(JSONObject.class).forEach(a -> accounts.put(a.getString("accNo"), a));
        transactions = new ArrayList<>(data.getJSONArray("transactions").toJavaList(JSONObject.class));
        uploads = Files.createTempDirectory("bank-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Usage: stubs.BankServer <port> <data.json> */
    public static void main(String[] args) throws IOException {
        BankServer bank = new BankServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("bank gateway stand-in listening on http://127.0.0.1:" + bank.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject answer;
        synchronized (this) {
            try {
                String query = exchange.getRequestURI().getRawQuery();
                answer = exchange.getRequestURI().getPath().endsWith("/upload")
                        ? upload(URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8"), body.toByteArray())
                        : answer(JSON.parseObject(body.toString("UTF-8")));
            } catch (Refusal e) {
                answer = new JSONObject().fluentPut("respCode", e.code).fluentPut("respMsg", e.getMessage());
            } catch (RuntimeException e) {
                answer = new JSONObject().fluentPut("respCode", "E9999").fluentPut("respMsg", "系统异常：" + e);
            }
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(JSONObject request) {
        String trCode = request.getString("headTrCode");
        switch (String.valueOf(trCode)) {
            case "02030201A0205":
                return balance(request);
            case "02030201A0312":
                return hisBalance(request);
            case "02030201A0329":
                return details(request);
            case "02620100B0218":
                return singlePay(request);
            case "02620100A0113":
                return payStatus(request);
            case "02620100B0405":
                return salaryBatch(request);
            case "02620100A0421":
                return batchStatus(request);
            default:
                throw new Refusal("E0001", "不支持的交易码：" + trCode);
        }
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("respCode", SdkExceptionEnum.SUCCESS.getCode()).fluentPut("respMsg", "交易成功");
    }

    private JSONObject account(String accNo) {
        JSONObject account = accounts.get(accNo);
        if (account == null) {
            throw new Refusal("E1001", "账户不存在：" + accNo);
        }
        return account;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal net(JSONObject transaction) {
        BigDecimal amount = transaction.getBigDecimal("amt");
        return "C".equals(transaction.getString("drcrFlag")) ? amount : amount.negate();
    }

    private List<JSONObject> transactionsOf(String accNo) {
        return transactions.stream().filter(t -> accNo.equals(t.getString("accNo"))).collect(Collectors.toList());
    }

    private JSONObject balance(JSONObject request) {
        JSONObject account = account(request.getString("acctNo"));
        BigDecimal book = account.getBigDecimal("bookBal");
        BigDecimal frozen = account.getBigDecimal("frzBal");
        return ok().fluentPut("dto", new JSONObject(true).fluentPut("acctNo", account.getString("accNo"))
                .fluentPut("currency", account.getString("currency")).fluentPut("bookBal", money(book))
                .fluentPut("valBal", money(book.subtract(frozen))).fluentPut("frzBal", money(frozen)));
    }

    /** One record a day: today's balance less the transactions after that day. */
    private JSONObject hisBalance(JSONObject request) {
        JSONObject account = account(request.getString("assetNo"));
        List<JSONObject> own = transactionsOf(account.getString("accNo"));
        BigDecimal frozen = account.getBigDecimal("frzBal");
        List<JSONObject> dtos = new ArrayList<>();
        LocalDate end = LocalDate.parse(request.getString("endDate"), DAY);
        for (LocalDate day = LocalDate.parse(request.getString("startDate"), DAY); !day.isAfter(end); day = day.plusDays(1)) {
            String trDate = day.format(DAY);
            BigDecimal book = account.getBigDecimal("bookBal").subtract(own.stream()
                    .filter(t -> t.getString("trDate").compareTo(trDate) > 0).map(BankServer::net)
                    .reduce(BigDecimal.ZERO, BigDecimal::add));
            dtos.add(new JSONObject(true).fluentPut("trDate", trDate).fluentPut("assetNo", account.getString("accNo"))
                    .fluentPut("currency", account.getString("currency")).fluentPut("bookBal", money(book))
                    .fluentPut("avaliableBal", money(book.subtract(frozen))).fluentPut("frzBal", money(frozen)));
        }
        return ok().fluentPut("dtos", dtos);
    }

    /** The page from start (1-based) of size rows between the dates, each with the balance after it. */
    private JSONObject details(JSONObject request) {
        JSONObject account = account(request.getString("assetNo"));
        List<JSONObject> own = transactionsOf(account.getString("accNo"));
        String start = request.getString("startDate");
        String end = request.getString("endDate");
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal balance = account.getBigDecimal("bookBal");
        for (int i = own.size() - 1; i >= 0; i--) {
            JSONObject t = own.get(i);
            String trDate = t.getString("trDate");
            if (trDate.compareTo(start) >= 0 && trDate.compareTo(end) <= 0) {
                rows.add(0, new JSONObject(true).fluentPut("assetNo", account.getString("accNo"))
                        .fluentPut("assetUnit", account.getString("currency")).fluentPut("assetName", account.getString("name"))
                        .fluentPut("trDate", trDate).fluentPut("trTime", t.getString("trTime"))
                        .fluentPut("drcrFlag", t.getString("drcrFlag")).fluentPut("amt", money(t.getBigDecimal("amt")))
                        .fluentPut("balance", money(balance)).fluentPut("oppAssetNo", t.getString("oppAssetNo"))
                        .fluentPut("oppAssetName", t.getString("oppAssetName")).fluentPut("oppBankName", t.getString("oppBankName"))
                        .fluentPut("summary", t.getString("summary")).fluentPut("postscript", t.getString("postscript")));
            }
            balance = balance.subtract(net(t));
        }
        int from = Math.min(rows.size(), request.getIntValue("start") - 1);
        int to = Math.min(rows.size(), from + request.getIntValue("size"));
        return ok().fluentPut("total", String.valueOf(rows.size())).fluentPut("dtos", rows.subList(from, to));
    }

    /** Debits the payer and credits the payee when it is an account here; returns the status and its message. */
    private String[] transfer(JSONObject payer, String rcvAcctNo, String rcvAcctName, String rcvBankName, BigDecimal amount,
            String summary) {
        BigDecimal available = payer.getBigDecimal("bookBal").subtract(payer.getBigDecimal("frzBal"));
        if (amount.signum() <= 0 || amount.compareTo(available) > 0) {
            return new String[] {"F", amount.signum() <= 0 ? "金额无效" : "余额不足"};
        }
        LocalDateTime now = LocalDateTime.now();
        JSONObject payee = accounts.get(rcvAcctNo);
        payer.put("bookBal", payer.getBigDecimal("bookBal").subtract(amount));
        transactions.add(record(payer.getString("accNo"), now, "D", amount, rcvAcctNo, rcvAcctName,
                payee == null ? rcvBankName : "本行", summary));
        if (payee != null) {
            payee.put("bookBal", payee.getBigDecimal("bookBal").add(amount));
            transactions.add(record(rcvAcctNo, now, "C", amount, payer.getString("accNo"), payer.getString("name"), "本行", summary));
        }
        return new String[] {"S", "交易成功"};
    }

    private static JSONObject record(String accNo, LocalDateTime time, String drcrFlag, BigDecimal amount, String oppAssetNo,
            String oppAssetName, String oppBankName, String summary) {
        return new JSONObject(true).fluentPut("accNo", accNo).fluentPut("trDate", time.format(DAY))
                .fluentPut("trTime", time.format(DateTimeFormatter.ofPattern("HHmmss"))).fluentPut("drcrFlag", drcrFlag)
                .fluentPut("amt", money(amount)).fluentPut("oppAssetNo", oppAssetNo).fluentPut("oppAssetName", oppAssetName)
                .fluentPut("oppBankName", oppBankName).fluentPut("summary", summary).fluentPut("postscript", "");
    }

    private JSONObject singlePay(JSONObject request) {
        JSONObject payer = account(request.getString("payAcctNo"));
        String[] result = transfer(payer, request.getString("rcvAcctNo"), request.getString("rcvAcctName"),
                request.getString("rcvBankName"), request.getBigDecimal("amt"), request.getString("purpose"));
        transfers.put(request.getString("voucherNo"), new JSONObject().fluentPut("tfrStat", result[0]).fluentPut("handMsg", result[1]));
        return ok();
    }

    private JSONObject payStatus(JSONObject request) {
        JSONObject transfer = transfers.get(request.getString("voucherNo"));
        if (transfer == null) {
            throw new Refusal("E1002", "交易不存在：" + request.getString("voucherNo"));
        }
        return ok().fluentPut("tfrStat", transfer.getString("tfrStat")).fluentPut("handMsg", transfer.getString("handMsg"));
    }

    /** Keeps the file once under its name; a second file of the same name is refused. */
    private JSONObject upload(String fileName, byte[] content) {
        Path file = uploads.resolve(Paths.get(fileName).getFileName());
        if (Files.exists(file)) {
            return new JSONObject().fluentPut("respType", "F").fluentPut("respMsg", "文件已上传：" + fileName);
        }
        try {
            Files.write(file, content);
        } catch (IOException e) {
            throw new Refusal("E9999", "文件保存失败：" + e);
        }
        return new JSONObject().fluentPut("respType", RespStatus.SUCCESS.getCode())
                .fluentPut("dto", new JSONObject().fluentPut("filePath", file.toString()));
    }

    /** Pays each row of the uploaded spreadsheet (header row skipped) once the count and total agree. */
    private JSONObject salaryBatch(JSONObject request) {
        JSONObject payer = account(request.getString("payAcctNo"));
        List<Map<Integer, String>> lines = EasyExcel.read(request.getString("filePath")).sheet().headRowNumber(1).doReadSync();
        BigDecimal total = lines.stream().map(l -> new BigDecimal(l.get(2))).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (lines.size() != request.getIntValue("totalCount") || total.compareTo(request.getBigDecimal("totalAmount")) != 0) {
            throw new Refusal("E1003", "批次笔数或金额与文件不符");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map<Integer, String> line : lines) {
            String[] result = transfer(payer, line.get(0), line.get(1), line.get(5), new BigDecimal(line.get(2)),
                    request.getString("summary"));
            rows.add(new JSONObject(true).fluentPut("rcvAcctNo", line.get(0)).fluentPut("rcvAcctName", line.get(1))
                    .fluentPut("amt", line.get(2)).fluentPut("tfrStat", result[0]).fluentPut("handleMsg", result[1]));
        }
        batches.put(request.getString("batchNo"), rows);
        return ok();
    }

    private JSONObject batchStatus(JSONObject request) {
        List<JSONObject> rows = batches.get(request.getString("batchNo"));
        if (rows == null) {
            throw new Refusal("E1004", "批次不存在：" + request.getString("batchNo"));
        }
        long paid = rows.stream().filter(r -> "S".equals(r.getString("tfrStat"))).count();
        return ok().fluentPut("tfrBatchStat", paid == rows.size() ? "S" : paid == 0 ? "F" : "PS").fluentPut("dtos", rows);
    }

    /** A refusal of the request, answered with its code. */
    private static class Refusal extends RuntimeException {

        private final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
