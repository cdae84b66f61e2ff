// Stand-in for the Umeng social SDK entity (the service's descriptor) handed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
