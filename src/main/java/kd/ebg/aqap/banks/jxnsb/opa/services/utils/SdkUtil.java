/*
 * Sends JSON messages and files to the bank through CtmsSdkUtils and initializes the SDK before
 * every call. init fetches the private and public keys through GetStore and writes them to files
 * under user.dir/keys/customID/bankLoginID. It then passes those paths, the customer config file
 * content and the cust_no parameter as auth code to CtmsSdkUtils.init. sendMsg and uploadFile then
 * post with that same auth code.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.utils;

import com.hundsun.tbsp.ebs.sdk.CtmsSdkUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jxnsb.opa.JxnsbOpaMetaDataImpl;
import kd.ebg.aqap.proxy.oversea.utils.FileContentWriterUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.file.FileCommonUtils;

public class SdkUtil {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(SdkUtil.class);

    public SdkUtil() {
    }
    
    public static String sendMsg(String reqMsg) {
    	String authCode = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.cust_no);
        // init runs on every send, so the keys and config file are read from the repository again
        // on each call.
        SdkUtil.init();
        return CtmsSdkUtils.post(authCode, reqMsg);
    }


    public static String uploadFile(String filePath) {
        String authCode = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.cust_no);
        SdkUtil.init();
        return CtmsSdkUtils.upload(authCode, new File(filePath));
    }

    /**
     * @Description: 初始化sdk
     */
    private static void init() {
    	String authCode = RequestContextUtils.getBankParameterValue(JxnsbOpaMetaDataImpl.cust_no);
        String priKey = GetStore.getPrivateKey();
        String priKeyPath = SdkUtil.saveKeyToLocal(priKey, "privateKey.txt");

        String publicKey = GetStore.getPublicKey();
        String pubKeyPath = SdkUtil.saveKeyToLocal(publicKey, "publicKey.txt");
        try {
            // The config file is passed as its content string, while the two keys are passed as
            // file paths.
            CtmsSdkUtils.init(authCode, GetStore.getCustomConfigFile(),  priKeyPath, pubKeyPath);
        } catch (Throwable throwable) {
            logger.error("sdk init error ： ", throwable);
            // The error is logged and rethrown unchanged, so callers such as PayImpl.pay still
            // receive the original failure.
            throw throwable;
        }

    }


    /**
     * Writes the key when no file of that name exists yet or the file holds another key, so that a
     * key replaced in the store replaces the local file too; the file's path is returned.
     */
    private static String saveKeyToLocal(String key,String fileName) {

        // getKeyPath is called twice here; both calls build the same directory from the context,
        // and the first one creates it if needed.
        File cert = FileCommonUtils.getFileByPath(SdkUtil.getKeyPath(), fileName);
        String keyPath = SdkUtil.getKeyPath() + File.separator + fileName;

        if (!cert.exists() || !key.equals(SdkUtil.readKey(cert))) {
            logger.info("秘钥不存在，开始保存到对应目录:" + keyPath);
            FileContentWriterUtil.writeUTF8FileContent(keyPath, key);
            File fileByPath = FileCommonUtils.getFileByPath(keyPath);
            if (fileByPath.exists()) {
                logger.info("秘钥保存成功");
            }
        }

        return keyPath;
    }

    private static String readKey(File cert) {
        try {
            return new String(Files.readAllBytes(cert.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String getKeyPath() {
        EBContext context = EBContext.getContext();
        String customID = context.getCustomID();
        String bankLoginID = context.getBankLoginID();
        // Keys are kept per customer and bank login. For example, working directory /app, customID
        // C1 and bankLoginID L1 give /app/keys/C1/L1.
        String storageRootPath = System.getProperty("user.dir");

        SdkUtil.checkAndCreatePath(storageRootPath + File.separator + "keys" + File.separator
                + customID + File.separator + bankLoginID);

        return storageRootPath + File.separator + "keys" + File.separator + customID
                + File.separator + bankLoginID;
    }

    private static void checkAndCreatePath(String path) {

        File file = FileCommonUtils.getFileByPath(path);
        if (!file.exists()) {
            try {
                // mkdirs reports failure by returning false rather than throwing, so only an
                // exception such as a SecurityException reaches the catch.
                file.mkdirs();
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                                "创建路径: %s发生异常。", "SdkUtil_0", "ebg-aqap-banks-jxnsb-opa", new Object[0]),
                        path), e);
            }
        }
    }

}
