/*
 * Describes the JXNSB_OPA bank version to the framework: its display names, base connection
 * settings, login and credential fields, the service classes it implements, its property
 * configuration, and the fields that identify a transaction detail. The framework calls these
 * overrides. getBankLoginConfig merges the inherited login fields with the three upload entries
 * built by getBankPGPConfig. The public static key strings are shared by every field builder in
 * this class, so each key names exactly one configuration entry.
 */
package kd.ebg.aqap.banks.jxnsb.opa;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jxnsb.opa.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.detail.DetailImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.payment.single.PayImpl;
import kd.ebg.aqap.banks.jxnsb.opa.services.payment.single.QueryPayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.OPAMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.framework.meta.MetaDataConfigType;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * @Description 银行元数据类
 */

public class JxnsbOpaMetaDataImpl extends OPAMetaDataTemplate implements BankMetaDataCollector {
    // these constants define login property keys
    public static String cust_no = "cust_no";
    /**
     * The key constants are neither final nor private, so any code can reassign them, and a
     * changed value alters the key that every builder here uses.
     */
    public static String cust_public_key = "cust_public_key";
    public static String cust_private_key = "cust_private_key";
    public static String cust_config_file = "cust_config_file";
    /**
     * Key of the optional test-date field built in getBankLoginBanksConfig.
     */
    public static String testServerDate = "testServerDate";
    /**
     * Key of the single field built by getDeviceInfo.
     */
    public static String mac_address = "mac_address";

    @Override
    public void metaDataInit() {
        // Each display text is loaded through ResManager by resource key, with the Chinese literal
        // used as the default text.
        setBankName(ResManager.loadKDString("江西农商行", "JxnsbOpaMetaDataImpl_0", "ebg-aqap-banks-jxnsb-opa", new Object[0]));
        setBankVersionID("JXNSB_OPA");
        setBankShortName("JXNSB");
        setBankVersionName(ResManager.loadKDString("江西农商行开放平台版", "JxnsbOpaMetaDataImpl_1", "ebg-aqap-banks-jxnsb-opa", new Object[0]));
        // The description reuses resource key JxnsbOpaMetaDataImpl_1, so it always shows the same
        // text as the version name.
        setDescription(ResManager.loadKDString("江西农商行开放平台版", "JxnsbOpaMetaDataImpl_1", "ebg-aqap-banks-jxnsb-opa", new Object[0]));
        // No key names are declared, so the list is empty.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public void baseConfigInit() {
        setMlIpName(new MultiLangEnumBridge("服务网关地址", "JxnsbOpaMetaDataImpl_2", "ebg-aqap-banks-jxnsb-opa"));
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Builds two login fields, the customer number and the test server date. The date field's
        // help text says to leave it empty in production, and the field is passed through
        // set2Date8 before it is returned.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(cust_no, new MultiLangEnumBridge("银企客户号", "JxnsbOpaMetaDataImpl_3", "ebg-aqap-banks-jxnsb-opa"),new MultiLangEnumBridge("银企客户号", "JxnsbOpaMetaDataImpl_3", "ebg-aqap-banks-jxnsb-opa"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(testServerDate,  new MultiLangEnumBridge("银行测试系统日期", "JxnsbOpaMetaDataImpl_10", "ebg-aqap-banks-jxnsb-opa"), new MultiLangEnumBridge("测试服务器日期非当前系统日期时设置，历史余额、交易明细测试需要，正式环境留空。", "JxnsbOpaMetaDataImpl_11", "ebg-aqap-banks-jxnsb-opa"),"", false, true).set2Date8()
        );
    }

    public List<BankLoginConfig> getDeviceInfo() {

          return Lists.newArrayList(
                 BankLoginConfigUtil.getMlBankLoginConfig(mac_address,
                         new MultiLangEnumBridge("MAC地址", "JxnsbOpaMetaDataImpl_12", "ebg-aqap-banks-jxnsb-opa"),
                         new MultiLangEnumBridge("MAC地址信息，物理地址。非必填。注意：非必要请不要填写该信息，如银行要求提供固定MAC地址，客户无法确认MAC地址时，填写该内容。生产环境，建议部署客户在线下提供固定的MAC地址给银行做备案。", "JxnsbOpaMetaDataImpl_13", "ebg-aqap-banks-jxnsb-opa"),
                 "", false, true).set2MaxLength(50)
          );
    }

    @Override
    public List<BankLoginConfig> getBankLoginConfig() {
        // Starts from the inherited login fields, then drops every entry typed PGP_CONFIG. Without
        // this filter, inherited credential entries would sit beside this bank's own entries.
        List<BankLoginConfig> loginConfigs = super.getBankLoginConfig();
        //去除PGP_CONFIG
        loginConfigs = loginConfigs.stream().filter(l -> !MetaDataConfigType.PGP_CONFIG.getName()
                .equals(l.getType())).collect(Collectors.toList());
        //重新放入PGP_CONFIG
        List<BankLoginConfig> configs = getBankPGPConfig().stream().map(b -> {
            //配置类型
            b.setType(MetaDataConfigType.PGP_CONFIG.getName());
            return b;
        }).collect(Collectors.toList());
        // The three credential entries are appended last, each retyped as PGP_CONFIG, so the
        // filtered list holds only this bank's PGP entries.
        loginConfigs.addAll(configs);
        return loginConfigs;

    }

    /**
     * 证书配置
     */
    private List<BankLoginConfig> getBankPGPConfig(){
        //客户配置文件
        BankLoginConfig custConfigFile = BankLoginConfigUtil.getMlBankLoginConfig(cust_config_file,
                new MultiLangEnumBridge("客户配置文件", "JxnsbOpaMetaDataImpl_4", "ebg-aqap-banks-jxnsb-opa"), "", false, false, "upload");
        // All three entries use the "upload" input kind. The help text says the configuration file
        // is used when the bank SDK is initialised.
        custConfigFile.setMlDesc(new MultiLangEnumBridge("客户配置文件，里面包含访问地址等信息，初始化银行sdk时使用，由银行提供。", "JxnsbOpaMetaDataImpl_5", "ebg-aqap-banks-jxnsb-opa"));
        //客户公钥
        BankLoginConfig publicKey = BankLoginConfigUtil.getMlBankLoginConfig(cust_public_key,
                new MultiLangEnumBridge("客户公钥", "JxnsbOpaMetaDataImpl_6", "ebg-aqap-banks-jxnsb-opa"), "", false, false, "upload");
        publicKey.setMlDesc(new MultiLangEnumBridge("客户身份认证文件。对于每个签约银企智联的企业，都将下发一个客户配置文件，文件内存储客户独有的加解密公私钥，只有当公私钥与银企后管中保存的一致时才能正常通讯，该内容由银行提供。", "JxnsbOpaMetaDataImpl_7", "ebg-aqap-banks-jxnsb-opa"));
        //客户私钥
        BankLoginConfig privateKey = BankLoginConfigUtil.getMlBankLoginConfig(cust_private_key,
                new MultiLangEnumBridge("客户私钥", "JxnsbOpaMetaDataImpl_8", "ebg-aqap-banks-jxnsb-opa"), "", false, false, "upload");
        // Shares resource key JxnsbOpaMetaDataImpl_7 with the public key, so both fields show
        // identical help text.
        privateKey.setMlDesc(new MultiLangEnumBridge("客户身份认证文件。对于每个签约银企智联的企业，都将下发一个客户配置文件，文件内存储客户独有的加解密公私钥，只有当公私钥与银企后管中保存的一致时才能正常通讯，该内容由银行提供。", "JxnsbOpaMetaDataImpl_7", "ebg-aqap-banks-jxnsb-opa"));
        // Returned in a fixed order: configuration file, public key, private key.
        return Lists.newArrayList(custConfigFile,publicKey,privateKey);
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The batch salary PayImpl and QueryPayImpl are written with full package names because
        // the simple names are already taken by the imported single-payment classes.
        return Lists.newArrayList(
                HisBalanceImpl.class,       // 历史余额查询
                BalanceImpl.class,          // 实时余额查询
                DetailImpl.class,           // 交易明细查询
                PayImpl.class,              // 单笔付款
                QueryPayImpl.class ,         // 单笔付款结果查询
                kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary.PayImpl.class ,                  // 批量代发
                kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary.QueryPayImpl.class ,             // 批量代发结果查询
                PretreatmentImpl.class          // 付款预处理
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is created on every call.
        return new BankBusinessConfig();
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // The LinkedHashMap keeps insertion order, so the key fields always come out as accNo,
        // trDate, hostSerialNo, drcrFlag, and each is typed STRING. For example, two details with
        // the same account, date and host serial but opposite drcrFlag values differ in the fourth
        // field.
        Map<String, String> result = new LinkedHashMap<>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("trDate", DetailUniqueTypeEnum.STRING.getType());
        //上位机流水
        result.put("hostSerialNo", DetailUniqueTypeEnum.STRING.getType());
        //交易类型-收付标志
        result.put("drcrFlag", DetailUniqueTypeEnum.STRING.getType());
        // All four fields are always present in the returned map.
        return result;
    }

}
