/*
 * Loads the customer's uploaded configuration file, private key and public key for the current
 * bank login and returns each decrypted file as a string. Each getter passes a config id to
 * getStoreFile, which looks up the stored record using the request context. getStoreFile turns the
 * stored text into bytes through getCipherInfo, decrypts them with DesUtil.decryptProxyCert and
 * converts them to a string. When no record exists, the message from tips for that id is thrown.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.utils;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jxnsb.opa.JxnsbOpaMetaDataImpl;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * @Description: 获取银行对接所需证书和配置文件
 */
public class GetStore {

    public GetStore() {

    }

    /**
     * Maps each config id to the localized message thrown when its record is absent; the static
     * block fills it once. An id not in the map yields a null message.
     */
    public static Map<String, String> tips = new HashMap<>();

    static {
        GetStore.tips.put(JxnsbOpaMetaDataImpl.cust_config_file, ResManager.loadKDString(
                "获取客户配置文件失败，请先到银企连接通道配置页面上传客户配置文件。", "GetStore_0", "ebg-aqap-banks-jxnsb-opa",
                new Object[0]));
        GetStore.tips.put(JxnsbOpaMetaDataImpl.cust_private_key, ResManager.loadKDString(
                "获取客户私钥证书失败，请先到银企连接通道配置页面上传私钥证书。", "GetStore_1", "ebg-aqap-banks-jxnsb-opa",
                new Object[0]));
        GetStore.tips.put(JxnsbOpaMetaDataImpl.cust_public_key, ResManager.loadKDString(
                "获取客户公钥证书失败，请先到银企连接通道配置页面上传公钥证书。", "GetStore_2", "ebg-aqap-banks-jxnsb-opa",
                new Object[0]));
    }

    public static String getCustomConfigFile(){
        return getStoreFile(JxnsbOpaMetaDataImpl.cust_config_file);
    }

    public static String getPrivateKey(){
        return getStoreFile(JxnsbOpaMetaDataImpl.cust_private_key);
    }

    public static String getPublicKey(){
        return getStoreFile(JxnsbOpaMetaDataImpl.cust_public_key);
    }

    public static String getStoreFile(String configId){
        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
        // The bank login id and custom id come from the current request context, which must
        // therefore be set. The arguments are passed in the order the method's name gives: bank
        // login id, config id, custom id.
        CertInfo config = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(RequestContextUtils.getRequestContext().getBankLoginID(), configId, RequestContextUtils.getRequestContext().getCustomID());

        if(config == null){
            throw EBExceiptionUtil.serviceException(GetStore.tips.get(configId));
        }

        // Decryption uses the found record's custom id and cert id together with the cipher
        // version read from the stored content.
        CipherInfo cipherInfo = getCipherInfo(config.getFileContent());

        byte [] fileContent = DesUtil.decryptProxyCert(cipherInfo.getFileBytes(), config.getCustomID(),
                cipherInfo.getCipherVersion(), config.getCertID());

        return getKey(fileContent);
    }



    public static CipherInfo getCipherInfo(String data) {
        AESCipherSecurity bean = SpringContextUtil.getBean(AESCipherSecurity.class);
        CipherInfo cipherInfo = bean.getCipherInfo(data);
        // Version 0 data is decoded with the JDK Base64 decoder, which throws on characters
        // outside the Base64 alphabet. Other versions use Commons Codec, which skips such
        // characters.
        if(cipherInfo.getCipherVersion() == 0){
            cipherInfo.setFileBytes(Base64.getDecoder().decode(cipherInfo.getCipherData()));
        } else {
            cipherInfo.setFileBytes(org.apache.commons.codec.binary.Base64.decodeBase64(cipherInfo.getCipherData()));
        }
        return cipherInfo;
    }


    private static String getKey(byte[] fileContent) {
        // 此处直接返回证书文件字符串
        return StringUtils.byteToString(fileContent);
    }
}
