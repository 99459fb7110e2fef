// Stand-in for the host framework's access to the request context and the login's field values.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static EBContext getRequestContext() {
        return EBContext.getContext();
    }

    public static String getBankParameterValue(String key) {
        return EBContext.getContext().getBankParameters().get(key);
    }
}
