/*
 * Holds one person's receiving-account record: an account id, a name, an identity code and two
 * image references for the front and back of an identity document. The class is Serializable, so a
 * whole record can be passed in serialized form.
 */
package com.cyrerel.represent.ui.mine.data.model;

import java.io.Serializable;

public class ShimingAccountPersonlBean implements Serializable {
    private String receiveAccountId;
    private String name;
    private String identityCode;
    private String identityFrontImage;
    private String identityBackImage;

    /**
     * Each getter returns "" instead of null when its field was never set. Callers need no null
     * checks, but an unset field and an empty one look the same to them.
     */
    public String getReceiveAccountId() {
        return receiveAccountId == null ? "" : receiveAccountId;
    }

    public void setReceiveAccountId(String receiveAccountId) {
        this.receiveAccountId = receiveAccountId;
    }

    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode==null?"":identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getIdentityFrontImage() {
        return identityFrontImage==null?"":identityFrontImage;
    }

    public void setIdentityFrontImage(String identityFrontImage) {
        this.identityFrontImage = identityFrontImage;
    }

    public String getIdentityBackImage() {
        return identityBackImage==null?"":identityBackImage;
    }

    public void setIdentityBackImage(String identityBackImage) {
        this.identityBackImage = identityBackImage;
    }
}
