/*
 * Serializable bean for the start settings, with the about texts nested in About; every value is a
 * plain string or int set through setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The app start settings the server sends: "about" texts, the "me" header picture, the splash video
 * and the comment service ("changyan" or the site's own). */
public class SplashStartEntity implements Serializable {
    /**
     * Kept as a plain string; nothing here checks or loads it.
     */
    private String headerbackground;
    private String video;
    /**
     * A free string; this class does not limit it to the two services.
     */
    private String comment_type;
    /**
     * Starts as an empty About rather than null, so getAbout() returns an object unless
     * setAbout(null) is called, though its fields stay null or 0 until they are filled.
     */
    private About about = new About();

    public String getHeaderbackground() {
        return headerbackground;
    }

    public void setHeaderbackground(String headerbackground) {
        this.headerbackground = headerbackground;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public About getAbout() {
        return about;
    }

    public void setAbout(About about) {
        this.about = about;
    }

    /** Agreement and privacy HTML, their version, the deletion notice and the app version. */
    public static class About implements Serializable {
        /**
         * HTML kept as a string; rendering it is left to the caller.
         */
        private String agreement;
        private String privacy_policy;
        /**
         * An int that defaults to 0 when unset, so callers comparing versions see 0 for a missing
         * value.
         */
        private int agreement_version;
        private String destroy_notice;
        /**
         * A string, not a number, so any comparison with the installed version is left to callers.
         */
        private String version;

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getPrivacy_policy() {
            return privacy_policy;
        }

        public void setPrivacy_policy(String privacy_policy) {
            this.privacy_policy = privacy_policy;
        }

        public int getAgreement_version() {
            return agreement_version;
        }

        public void setAgreement_version(int agreement_version) {
            this.agreement_version = agreement_version;
        }

        public String getDestroy_notice() {
            return destroy_notice;
        }

        public void setDestroy_notice(String destroy_notice) {
            this.destroy_notice = destroy_notice;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
