// Stand-in for the host framework's multi-language text: holds the default text.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    private final String text;

    public MultiLangEnumBridge(String text, String key, String module) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
