// Stand-in for the ad SDK's ad error.
package com.anythink.core.b;

public class p {
    private final String code;
    private final String desc;

    public p(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The description. */
    public String d() {
        return desc;
    }

    /** The full error text. */
    public String e() {
        return "code[" + code + "], desc[" + desc + "]";
    }
}
