/*
 * Plain Serializable bean. agree is false until set, so a freshly built bean counts as not agreed.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The user agreement and privacy texts (HTML), their version, and whether this device agreed. */
public class AgreementEntity implements Serializable {
    private String agreement;
    private String privacy;
    /**
     * An int version that stays 0 until set.
     */
    private int agreement_version;
    private boolean agree;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public int getAgreement_version() {
        return agreement_version;
    }

    public void setAgreement_version(int agreement_version) {
        this.agreement_version = agreement_version;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
