// Stand-in for the host framework's message texts.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String msg) {
        return "银行返回错误码：" + code + "，错误信息：" + msg;
    }

    public static String getSubBizTypeCheckMsg(String subBizType) {
        return "暂不支持该子业务类型：" + subBizType;
    }
}
