package org.n52.security.support.net.client.adapter;

/**
 * A content type such as <code>application/json</code>, made of its type and subtype.
 */
public class ContentType {

    private final String type;

    private final String subType;

    /**
     * Nothing is parsed or checked: type and subtype are kept exactly as given, even null.
     */
    public ContentType(final String type, final String subType) {
        this.type = type;
        this.subType = subType;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }
}
