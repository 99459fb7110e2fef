// Stand-in for the host framework's multi-language text: holds the default text.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    private final String text;
    private final String key;

    public MultiLangEnumBridge(String text, String key, String module) {
        this.text = text;
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return text;
    }
}
